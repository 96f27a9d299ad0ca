/*
 * Shows the parental control settings screen and reports a screen view for it. Dagger injects this
 * fragment in onAttach, which must happen before either lazy view model is read, because both are
 * built from the injected named factory. After the layout is inflated, onViewCreated asks the
 * fragment-scoped view model to track the screen. Each onResume then routes the back key through
 * the activity-scoped navigation view model.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.parentalcontrolconfig

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.ParentcontrolManagerBinding
import com.dorroria.atresplayer.tv.ui.home.NavigationMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.attachBackHandler
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named

class ParentalControlConfigFragment : Fragment(), HasAndroidInjector {

    /**
     * Returned by androidInjector, so child fragments of this fragment are injected through it.
     */
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: ParentcontrolManagerBinding

    /**
     * Scoped to this fragment, so it lives as long as the fragment does; it is first read in
     * onViewCreated, after injection has set viewModelFactory.
     */
    private val parentalControlViewModel: ParentalControlConfigViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ParentalControlConfigViewModel::class.java)
    }

    /**
     * Scoped to the activity, so every fragment that asks for it with the same factory gets the
     * same instance.
     */
    private val homeViewModel: NavigationMenuViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(NavigationMenuViewModel::class.java)
    }

    override fun androidInjector() = childFragmentInjector

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach here, so the injected fields are ready before any
        // later lifecycle step reads the lazy view models.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ParentcontrolManagerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so back handling is handed to this screen again each time it
        // returns to the foreground.
        attachBackHandler(homeViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so a view rebuilt from the back stack reports the
        // screen again.
        parentalControlViewModel.init()
    }

    companion object ParentalControlConfigFragmentFactory {

        fun newInstance() = ParentalControlConfigFragment()
    }
}
