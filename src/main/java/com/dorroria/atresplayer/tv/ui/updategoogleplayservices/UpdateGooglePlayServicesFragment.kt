/*
 * Renders the Play Services update prompt as a leanback guided step whose header and buttons come
 * from UpdateGooglePlayServicesViewModel. Dagger injects the factory in onAttach. The lazy view
 * model is built from that factory when leanback first asks for guidance or actions. Clicks are
 * matched by id against the Action enum. Choosing update tries the Play Store app, then the web
 * store, then an error message, and both choices finish the activity.
 */
package com.dorroria.atresplayer.tv.ui.updategoogleplayservices

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.lifecycle.ViewModelProvider
import app.model.ErrorData
import app.model.ErrorType
import app.util.showError
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named

class UpdateGooglePlayServicesFragment : GuidedStepSupportFragment(), HasAndroidInjector {

    companion object {
        /**
         * The Long values are the GuidedAction ids. The view model passes them as Int and
         * onCreateActions widens them back, so both sides must use these constants.
         */
        enum class Action(val v: Long) {
            UPDATE(1),
            CLOSE(2)
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(this, this.viewModelFactory).get(UpdateGooglePlayServicesViewModel::class.java)
    }

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): DispatchingAndroidInjector<Any> = childFragmentInjector

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory is set before anything can
        // touch the lazy viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        viewModel.actions.forEach {
            val builder = GuidedAction.Builder(activity)

            builder.id(it.id.toLong())
                .title(getString(it.title))

            it.description?.run {
                builder.description(getString(this))
            }

            val position = it.position
            val guidedAction = builder.build()
            // Inserts at the given index, which must lie within 0..size of the list at that
            // moment. The view model's positions 0 then 1 fill an empty list in order, while a gap
            // such as 0 then 2 would throw.
            actions.add(position, guidedAction)
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val guidance = viewModel.guidance
        val title = getString(guidance.title)
        val description = guidance.description?.run { getString(this) }
        // A missing icon resource falls back to an empty ColorDrawable. The breadcrumb is passed
        // as an empty string.
        val icon = (guidance.drawableIcon?.run { this.run { resources.getDrawable(this, null) } }
                ?: ColorDrawable())
        return GuidanceStylist.Guidance(title, description, "", icon)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Ids that are not in Action are ignored, and the screen stays open.
        when (action.id) {
            Action.UPDATE.v -> {
                openPlayStore()
                // The activity finishes even when no store could be opened.
                activity?.finish()
            }
            Action.CLOSE.v -> {
                activity?.finish()
            }
        }
    }

    private fun openPlayStore() {
        val googlePlayServicesPackage = "com.google.android.gms"

        // The market scheme targets an installed store app. The https page is tried only when
        // nothing handles that scheme, and any failure there shows ERROR_UNKNOWN.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$googlePlayServicesPackage")
                )
            )
        } catch (exception: ActivityNotFoundException) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$googlePlayServicesPackage")
                    )
                )
            } catch (exception: Exception) {
                activity?.run { showError(ErrorData(ErrorType.ERROR_UNKNOWN)) }
            }
        }

    }
}
