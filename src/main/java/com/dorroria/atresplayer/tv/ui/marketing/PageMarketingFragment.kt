/*
 * Shows a marketing page as focus-snapped rows, fed by a view model it reaches only through
 * PageMarketingContract. newInstance packs the subscription event, date and subscription type into
 * the arguments. Once the view exists, the fragment reads them back, attaches the adapter to the
 * rows container, observes both LiveData streams and asks the view model to fetch. The header flag
 * toggles the fixed header view, and each page emission pushes its flags and modules into the
 * adapter before a full redraw. Injection in onAttach has to happen before the lazy view model is
 * first read, because its factory is injected.
 */
package com.dorroria.atresplayer.tv.ui.marketing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorroria.atresplayer.tv.util.FocusSnapHelper
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.databinding.PageMarketingBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import app.model.SubscriptionEvent

class PageMarketingFragment : Fragment(), HasAndroidInjector {
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built on first access, so viewModelFactory must already be injected; the
     * PageMarketingViewModel2 instance is used only through the contract.
     */
    private val viewModel: PageMarketingContract by lazy {
        ViewModelProvider(this, viewModelFactory).get(PageMarketingViewModel2::class.java)
    }
    /**
     * Read from the arguments on every access; it is null if the argument is missing or not a
     * SubscriptionEvent, and then no fetch is made.
     */
    private val pageMarketingType: SubscriptionEvent?
        get() = arguments?.getSerializable("EXTRA_PAGE_MARKETING_TYPE") as? SubscriptionEvent

    private lateinit var mAdapter: PageMarketingAdapter

    private var date: String? = null
    private var subscriptionType: String? = null

    private var binding: PageMarketingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because binding is cleared in
     * onDestroyView.
     */
    private val requireBinding get() = binding!!

    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return childFragmentInjector
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PageMarketingBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = PageMarketingAdapter(requireActivity().supportFragmentManager, pageMarketingType)
        requireBinding.rowsContainer.adapter = mAdapter
        FocusSnapHelper(requireBinding.rowsContainer)

        date = arguments?.getSerializable("EXTRA_DATE") as? String
        subscriptionType = arguments?.getSerializable("EXTRA_SUBSCRIPTION_TYPE") as? String

        viewModel.circleImageLiveData.observe(viewLifecycleOwner) { fixedHeader ->
            requireBinding.header.headerView.visibility = if (fixedHeader) View.VISIBLE else View.GONE
        }
        // Each emission hands the page's linkable flag, circle image flag and modules to the
        // adapter, then redraws every row.
        viewModel.pageLiveData.observe(viewLifecycleOwner) {
            mAdapter.setLinkable(it.linkable)
            mAdapter.setCircleImage(it.circleImage)
            mAdapter.addPageItems(it.modules)
            mAdapter.notifyDataSetChanged()
        }

        fetchPageMarketing(date, subscriptionType)
    }

    private fun fetchPageMarketing(date: String?, subscriptionType: String?) {
        pageMarketingType?.let {
            viewModel.fetchPageMarketing(it, date, subscriptionType)
        }
    }

    companion object {
        fun newInstance(pageMarketingTypeVO: SubscriptionEvent, date: String?, subscriptionType: String?): PageMarketingFragment {
            val fragment = PageMarketingFragment()
            val args = Bundle()
            args.putSerializable("EXTRA_PAGE_MARKETING_TYPE", pageMarketingTypeVO)
            args.putSerializable("EXTRA_DATE", date)
            args.putSerializable("EXTRA_SUBSCRIPTION_TYPE", subscriptionType)
            fragment.arguments = args
            return fragment
        }
    }
}
