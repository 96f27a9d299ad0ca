/*
 * Shows one round face picture with a name under it, inflated from FaceRowCardBinding into this
 * leanback card. loadImage asks Glide for a square crop of the character image and circle-crops it
 * into ivFace. An index-chosen placeholder shows while the image loads and again if it fails, and
 * clearImage cancels that request. setFaceSelected pads the face container and sets its selected
 * state before passing the flag on to BaseCardView, and setTitle fills in the name.
 */
package com.dorroria.atresplayer.tv.ui.cards.cardview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.databinding.FaceRowCardBinding
import app.util.CropType
import app.util.cropUrl
import app.util.dpToPx
import imageloading.CacheStrategies
import app.model.ImageList

class FaceCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    private val binding: FaceRowCardBinding = FaceRowCardBinding.inflate(LayoutInflater.from(context), this)

    fun getMainImageView(): ImageView{
        return binding.ivFace
    }

    fun setFaceSelected(selected: Boolean){
        with(binding){
            // Selected adds 4 dp of padding on every side, converted by dpToPx; unselected sets
            // all four sides back to zero.
            if(selected){
                llFaceContainer.setPadding(4.dpToPx(), 4.dpToPx(),4.dpToPx(),4.dpToPx())
            }else{
                llFaceContainer.setPadding(0,0,0,0)
            }
            llFaceContainer.isSelected = selected
        }

        super.setSelected(selected)
    }

    fun clearImage(){
        Glide.with(context.applicationContext)
            .clear(binding.ivFace)
    }

    fun loadImage(images: ImageList?, index: Int){
        // A null ImageList or a missing character image gives a null url, which Glide treats as a
        // failed load; it then shows the error drawable, here the same placeholder used while
        // loading.
        val url = images?.getCharacter()?.cropUrl(CropType.CROP_SQUARE_M)
        Glide.with(this@FaceCardView.context)
            .load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(PlaceholderUtils.getPlaceholderDrawable(index))
            .error(PlaceholderUtils.getPlaceholderDrawable(index))
            .apply(RequestOptions.circleCropTransform())
            .apply(CacheStrategies.defaultStrategy())
            .into(binding.ivFace)
    }

    fun setTitle(title: String){
        binding.nameText.text = title
    }

    companion object
}

// The binding names iv_face and ll_face_container by their role.
private val FaceRowCardBinding.ivFace: ImageView
    get() = faceImage

private val FaceRowCardBinding.llFaceContainer: android.widget.LinearLayout
    get() = faceContainer
