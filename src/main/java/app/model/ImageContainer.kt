/*
 * Wraps one optional image list and makes it Parcelable, so it can travel inside a Parcel along
 * with its nested images.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ImageContainer(private val imagesList: ImageList?) : Parcelable {
	fun getImagesList(): ImageList? = imagesList

	override fun describeContents(): Int =
		0

	override fun toString(): String {
		return "ImageVO(imagesList=$imagesList)"
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A leading int of 0 or 1 marks whether an image list follows; the creator reads this flag
		// first.
		if (imagesList == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			imagesList.writeToParcel(parcel, flags)
		}
	}

	class ImageContainerCreator : Parcelable.Creator<ImageContainer> {
		override fun createFromParcel(parcel: Parcel): ImageContainer {
			return ImageContainer(
				if (parcel.readInt() == 0) {
					null
				} else {
					// The image list's own fields follow the flag in the same Parcel, so its
					// creator reads them next.
					ImageList.CREATOR.createFromParcel(parcel)
				}
			)
		}

		override fun newArray(size: Int): Array<ImageContainer?> =
			arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ImageContainer> = ImageContainerCreator()
	}
}
