/*
 * Shows a full-screen modal whose images, texts and up to two buttons all come from one
 * GenericModalData passed in through the fragment arguments. newInstance serializes the data into
 * the Bundle, and the lazy property reads it back on first use. onViewCreated then fills the
 * inflated binding in three passes: images, texts, buttons. Each optional piece is hidden when its
 * value is missing. A button press is tracked, passed to the listener given through setActions,
 * and then closes the dialog.
 */
package com.dorroria.atresplayer.tv.ui.unfollowmodal

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment
import app.databinding.UnfollowModalBinding
import app.util.CropType
import app.util.applyTicketStyle
import app.util.cropUrl
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalData
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import tracking.ClickTracker

private const val GENERIC_MODAL_OBJECT = "GENERIC_MODAL_OBJECT"

class GenericModalDialogFragment : DialogFragment() {

    /**
     * Read once, on first access. A missing or null argument yields null, so every bind step below
     * treats the data as optional.
     */
    private val genericModalLazy = lazy { arguments?.get(GENERIC_MODAL_OBJECT) as GenericModalData? }
    private val genericModalObject by genericModalLazy

    companion object {
        fun newInstance(genericModalObject: GenericModalData) =
            GenericModalDialogFragment().apply {
                arguments = Bundle().apply {
                    // Stored with putSerializable, so the data travels in the arguments Bundle and
                    // is still there when the system recreates the fragment.
                    putSerializable(GENERIC_MODAL_OBJECT, genericModalObject)
                }
            }
    }

    private lateinit var binding: UnfollowModalBinding
    /**
     * Held only in memory and not in the arguments. A fragment rebuilt by the system starts with
     * null here until setActions is called again. Until then, clicks still track and dismiss but
     * notify nobody.
     */
    private var actions: GenericModalListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        binding = UnfollowModalBinding.inflate(layoutInflater, container, false)
        // DialogFragment creates the dialog before inflating the view, so the window exists here.
        // Clearing its background removes the theme's black fill behind the layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindImages()
        bindTexts()
        bindButtons()
    }

    private fun bindImages() {
        val images = genericModalObject?.pictures
        // Visibility depends on the pictures object, not on the URL. If pictures exist but have no
        // horizontal image, the view stays visible and Glide is given a null model. The 9 is the
        // corner radius in pixels.
        if (images != null) {
            Glide.with(requireContext())
                    .load(images.getHorizontal()?.cropUrl(CropType.CROP_16_9_SMALL))
                    .transform(RoundedCorners(9))
                    .into(binding.iconType)
            binding.iconType.visibility = View.VISIBLE
        } else {
            binding.iconType.visibility = View.GONE
        }

        val channelIconUrl = genericModalObject?.logoUrl
        if (channelIconUrl != null) {
            Glide.with(requireContext())
                .load(channelIconUrl)
                .into(binding.channelIcon)
            binding.channelIcon.visibility = View.VISIBLE
        } else {
            binding.channelIcon.visibility = View.GONE
        }
    }

    private fun bindTexts() {
        val title = genericModalObject?.title
        // Only null hides a text view. An empty string keeps the view visible with no text.
        if (title != null) {
            binding.title.text = title
        } else {
            binding.title.visibility = View.GONE
        }

        val description = genericModalObject?.description
        if (description != null) {
            binding.description.text = description
        } else {
            binding.description.visibility = View.GONE
        }

        val ticket = genericModalObject?.ticket
        if (ticket != null) {
            binding.ticket.applyTicketStyle(ticket)
        } else {
            binding.ticket.visibility = View.GONE
        }
    }

    private fun bindButtons() {
        // Unlike the texts, a button is hidden for both null and empty text. For example,
        // secondButtonText = "" leaves only the first button showing. Inside the listener lambda,
        // this is the fragment, which the click handlers receive explicitly.
        if (!genericModalObject?.firstButtonText.isNullOrEmpty()) {
            binding.firstButton.visibility = View.VISIBLE
            binding.firstButton.setTextBtn(genericModalObject?.firstButtonText)
            binding.firstButton.setOnClickListener {
                onPrimaryClick(this, it)
            }
        } else {
            binding.firstButton.visibility = View.GONE
        }

        if (!genericModalObject?.secondButtonText.isNullOrEmpty()) {
            binding.secondButton.visibility = View.VISIBLE
            binding.secondButton.setTextBtn(genericModalObject?.secondButtonText)
            binding.secondButton.setOnClickListener {
                onSecondaryClick(this, it)
            }
        } else {
            binding.secondButton.visibility = View.GONE
        }
    }

    /**
     * The click is tracked and the listener notified before dismiss tears the dialog down. With no
     * listener set, the click is still tracked and the dialog still closes.
     */
    private fun onPrimaryClick(fragment: GenericModalDialogFragment, view: View?) {
        ClickTracker.trackClick(view)
        fragment.actions?.onConfirm()
        fragment.dismiss()
    }

    /**
     * Same sequence as the primary click, but it reports onCancel instead of onConfirm.
     */
    private fun onSecondaryClick(fragment: GenericModalDialogFragment, view: View?) {
        ClickTracker.trackClick(view)
        fragment.actions?.onCancel()
        fragment.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): ComponentDialog {
        // The full-screen, title-less theme makes the modal cover the whole screen. onCreateView
        // later makes the window background transparent.
        return ComponentDialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    fun setActions(genericModalListener: GenericModalListener?) {
        // Can be called before or after the dialog is shown, because the click handlers read the
        // field only at click time.
        actions = genericModalListener
    }
}
