/*
 * Holds image URL variants and picks one through fallback getters, where an empty or null variant
 * falls back to a base URL. Most horizontal variants fall back to horizontal, and verticalClean
 * falls back to vertical. The list is Parcelable with a fixed field order and also Serializable.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ImageList(
	private val character: String?,
	private var horizontal: String?,
	private val horizontalClean: String?,
	private val horizontalCleanAlternate: String?,
	private val horizontalCleanLeftMargin: String?,
	private val horizontalCleanLeftMarginAlternate: String?,
	private val vertical: String?,
	private val verticalClean: String?,
	private val verticalCleanAlternate: String?
) : Parcelable, Serializable {
	/**
	 * Builds an instance with every variant null, so each getter returns null.
	 */
	constructor() : this(null, null, null, null, null, null, null, null, null)

	fun getCharacter(): String? {
		return if (!character.isNullOrEmpty()) character else horizontal
	}

	fun getHorizontalCleanAlternate(): String? {
		return if (!horizontalCleanAlternate.isNullOrEmpty()) horizontalCleanAlternate else horizontal
	}

	/**
	 * Checks three levels in order: the alternate first, then clean, then horizontal. For example,
	 * an empty alternate and a null clean return horizontal.
	 */
	fun getHorizontalCleanFallback(): String? {
		return when {
			!horizontalCleanAlternate.isNullOrEmpty() -> horizontalCleanAlternate
			!horizontalClean.isNullOrEmpty() -> horizontalClean
			else -> horizontal
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	fun getHorizontalClean(): String? {
		return if (!horizontalClean.isNullOrEmpty()) horizontalClean else horizontal
	}

	fun getHorizontalCleanLeftMargin(): String? {
		return if (!horizontalCleanLeftMargin.isNullOrEmpty()) horizontalCleanLeftMargin else horizontal
	}

	fun getHorizontal(): String? {
		return horizontal
	}

	fun getVerticalClean(): String? {
		return if (!verticalClean.isNullOrEmpty()) verticalClean else vertical
	}

	fun getVertical(): String? {
		return vertical
	}

	override fun toString(): String {
		return "ImageListVO(character=$character, horizontal=$horizontal, horizontalClean=$horizontalClean, horizontalCleanAlternate=$horizontalCleanAlternate, horizontalCleanLeftMargin=$horizontalCleanLeftMargin, horizontalCleanLeftMarginAlternate=$horizontalCleanLeftMarginAlternate, vertical=$vertical, verticalClean=$verticalClean, verticalCleanAlternate=$verticalCleanAlternate)"
	}

	/**
	 * The write order must match the reading order in createFromParcel, since a Parcel stores
	 * values by position and not by name.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(character)
		parcel.writeString(horizontal)
		parcel.writeString(horizontalClean)
		parcel.writeString(horizontalCleanAlternate)
		parcel.writeString(horizontalCleanLeftMargin)
		parcel.writeString(horizontalCleanLeftMarginAlternate)
		parcel.writeString(vertical)
		parcel.writeString(verticalClean)
		parcel.writeString(verticalCleanAlternate)
	}

	class ImageListCreator : Parcelable.Creator<ImageList> {
		override fun createFromParcel(parcel: Parcel): ImageList {
			// The nine reads map to the constructor parameters in declaration order, so reordering
			// either list swaps fields silently.
			return ImageList(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<ImageList?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ImageList> = ImageListCreator()
	}
}
