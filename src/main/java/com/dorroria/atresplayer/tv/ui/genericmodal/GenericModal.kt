/*
 * Shows a full-screen modal dialog built from a GenericModalData passed through the fragment
 * arguments, with an optional title, description, type icon, logo and up to two buttons.
 * newInstance stores the data under a fixed key and attaches the listener, and onViewCreated then
 * fills the views in the order image, texts, buttons. The first button reports onConfirm, the
 * second onCancel and the back key onDismiss, and each of them then closes the dialog.
 */
package com.dorroria.atresplayer.tv.ui.genericmodal

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.dorroria.atresplayer.tv.R
import com.bumptech.glide.Glide
import app.databinding.GenericModalBinding
import tracking.ClickTracker
import app.util.checkIfFragmentAttached
import app.util.getLogoRes

class GenericModal : DialogFragment() {

    private lateinit var binding: GenericModalBinding
    /**
     * Kept only in this field, not in the arguments; when it is null, the buttons and the back key
     * still close the dialog but no callback runs.
     */
    private var actions: GenericModalListener? = null

    /**
     * Reads the key that newInstance writes; if there are no arguments this is null, which hides
     * the texts and buttons and leaves the success icon showing.
     */
    private val modalObject by lazy { arguments?.get("GENERIC_MODAL_OBJECT") as GenericModalData? }

    companion object {
        fun newInstance(genericModalObject: GenericModalData, genericModalActions: GenericModalListener? = null): GenericModal {
            return GenericModal().apply {
                arguments = Bundle().apply {
                    putSerializable("GENERIC_MODAL_OBJECT", genericModalObject)
                }
                setActions(genericModalActions)
            }
        }
    }

    private fun setupTexts() {
        val title = modalObject?.title
        if (title != null) {
            with(binding.title) {
                text = title
                visibility = View.VISIBLE
            }
        } else {
            binding.title.visibility = View.GONE
        }

        val description = modalObject?.description
        if (description != null) {
            with(binding.description) {
                text = description
                visibility = View.VISIBLE
            }
        } else {
            binding.description.visibility = View.GONE
        }
    }

    private fun setupButtons() {
        // Null or empty text hides the button, and the second button follows the same rule.
        if (modalObject?.firstButtonText.isNullOrEmpty().not()){
            with(binding.firstButton){
                visibility = View.VISIBLE
                setTextBtn(modalObject?.firstButtonText)
                setOnClickListener{onFirstButtonClick(it)}
            }
        } else {
            binding.firstButton.visibility = View.GONE
        }

        if (modalObject?.secondButtonText.isNullOrEmpty().not()){
            with(binding.secondButton){
                visibility = View.VISIBLE
                setTextBtn(modalObject?.secondButtonText)
                setOnClickListener { onSecondButtonClick(it) }
            }
        } else {
            binding.secondButton.visibility = View.GONE
        }
    }

    private fun onFirstButtonClick(view: View) {
        ClickTracker.trackClick(view)
        actions?.onConfirm()
        // Dismissed after the callback, so the listener runs while the dialog is still showing.
        dismiss()
    }

    private fun onSecondButtonClick(view: View) {
        ClickTracker.trackClick(view)
        actions?.onCancel()
        dismiss()
    }

    private fun setupImage() {
        // SUCCESS, UNFOLLOW and a null type all reach the else branch and get the success icon;
        // NONE hides the icon and yields null, so the Glide load is skipped.
        when (modalObject?.type) {
            ModalType.WARNING -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning)
            ModalType.ERROR -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_error)
            ModalType.INFO -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_info_white)
            ModalType.NONE ->{
                binding.iconType.visibility = View.GONE
                null
            }
            else -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_success)
        }?.also {iconType->
            Glide.with(requireContext())
                .load(iconType)
                .into(binding.iconType)
        }

        with(binding.logo) {
            // The logo shows only for INFO with a non-null logoUrl; an android.resource URI is
            // resolved through getLogoRes, any other URI is loaded by Glide, and both paths yield
            // true.
            isVisible = when (modalObject?.type == ModalType.INFO) {
                true -> modalObject?.logoUrl?.let {
                    if (Uri.parse(it).scheme == "android.resource")
                        setImageResource((context?.theme).getLogoRes(it)) // local resource

                    else
                        Glide.with(requireContext())
                            .load(modalObject?.logoUrl)
                            .override(Int.MIN_VALUE)
                            .dontAnimate()
                            .dontTransform()
                            .into(this)

                    true
                } ?: false
                else -> {
                    false
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The inner dialog class sets a full-screen theme and routes the back key to the listener.
        return GenericModalDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GenericModalBinding.inflate(layoutInflater, container, false)
        // The transparent window background means only the inflated layout draws the modal's
        // background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkIfFragmentAttached {
            setupImage()
            setupTexts()
            setupButtons()
        }
    }

    fun setActions(genericModalActions: GenericModalListener?) {
        // Can be called after newInstance to replace or clear the listener.
        actions = genericModalActions
    }
    private inner class GenericModalDialog(context: Context) : ComponentDialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
        override fun onBackPressed() {
            // onDismiss runs before the dialog closes, and the default back handling follows after
            // that.
            actions?.onDismiss()
            dismiss()

            super.onBackPressed()
        }
    }
}
