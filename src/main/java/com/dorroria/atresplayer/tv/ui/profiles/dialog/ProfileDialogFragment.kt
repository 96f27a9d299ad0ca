/*
 * Full-screen dialog that shows a QR image for the profile-management page. It injects itself in
 * onViewCreated, then observes ProfileQrViewModel's loginResult. It renders each string through
 * Glide as a 230 by 230 bitmap from PlaceholderUtils.createQrBitmap, with a placeholder while
 * loading and on error. A ProfileDialogViewModel shared with the activity is told when the
 * fragment detaches, so activity-side observers learn the dialog is gone.
 */
package com.dorroria.atresplayer.tv.ui.profiles.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.util.PlaceholderUtils
import com.bumptech.glide.Glide
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.databinding.DialogFragmentProfileManageBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named

class ProfileDialogFragment : DialogFragment(), HasAndroidInjector {

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>
    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: DialogFragmentProfileManageBinding

    /**
     * Scoped to this fragment; lazy, because viewModelFactory is injected only in onViewCreated.
     */
    private val qrViewModel: ProfileQrViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ProfileQrViewModel::class.java)
    }
    /**
     * Scoped to the activity, so the activity and this fragment get the same instance and its
     * dismissal signal.
     */
    private val dialogViewModel: ProfileDialogViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(ProfileDialogViewModel::class.java)
    }

    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    override fun onCreateDialog(savedInstanceState: Bundle?): ComponentDialog =
        ComponentDialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogFragmentProfileManageBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Sends the dismissal signal on every detach, whatever the reason.
     */
    override fun onDetach() {
        dialogViewModel.dismiss()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModelFactory is set only from here on, so neither lazy view model may be touched
        // before this point.
        AndroidSupportInjection.inject(this)

        dialog?.run {
            // A colour value of 0 is fully transparent ARGB, so only the layout's own content is
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(0))
        }

        qrViewModel.loginResult.observe(viewLifecycleOwner, Observer {
            // Every string is encoded as given, including the ERROR_LOGIN_QR marker that the view
            // model publishes on failure.
            Glide.with(requireContext()).load(PlaceholderUtils.createQrBitmap(it, 230, 230))
                .placeholder(PlaceholderUtils.getPlaceholderDrawable()).error(PlaceholderUtils.getPlaceholderDrawable()).into(binding.qrDummyImage)
        })
    }

    companion object {
        fun newInstance() = ProfileDialogFragment()
    }

}
