/*
 * Shows a single horizontal row of format cards on a TV marketing screen, loaded from a URL passed
 * in the fragment arguments. `newInstance` stores the arguments and `onCreate` reads them back.
 * `onAttach` injects the fragment and obtains two view models before any view exists.
 * `onViewCreated` observes the row view model, fills a leanback adapter with only the FORMAT
 * items, and requests row 0 for the URL. When a card emits through the card view model, the
 * fragment opens the format detail screen, may report a cancel result, and finishes the host
 * activity.
 */
package com.dorroria.atresplayer.tv.ui.marketing.horizontalformat

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import app.tv.card.GenericHorizontalCard
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericHorizontalCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericHorizontalCardViewModel
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.home.main.ChannelPageViewModel
import com.dorroria.atresplayer.tv.ui.home.main.ChannelViewModel
import com.dorroria.atresplayer.tv.ui.marketing.TitleListener
import com.dorroria.atresplayer.tv.util.CardSize
import com.dorroria.atresplayer.tv.util.toTargetSize
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.databinding.MarketingRowHorizontalBinding
import dagger.android.support.AndroidSupportInjection
import app.model.ItemRowVO
import app.model.ItemType2 as ItemType
import app.model.SubscriptionEvent
import app.model.ViewType
import javax.inject.Inject
import javax.inject.Named

class HorizontalFormatFragment : Fragment(), HasAndroidInjector {

    /**
     * Non-null only between onCreateView and onDestroyView; every `binding!!` below relies on
     * running inside that window.
     */
    private var binding: MarketingRowHorizontalBinding? = null

    /**
     * The same "TV" factory builds both view models in onAttach.
     */
    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Holds the ChannelPageViewModel instance; its selectedPosition and selectRow drive the row
     * loading.
     */
    private lateinit var mPresenter: ChannelViewModel
    /**
     * Passed to every card presenter; its cardData emits when a card is chosen.
     */
    private lateinit var horizontalFormatPresenter: GenericHorizontalCardViewModel

    private var url: String? = null
    private var linkable: Boolean = false
    private lateinit var mCallback: TitleListener

    /**
     * The selector and adapter outlive the view and are reused each time setupRecycler runs.
     */
    private val presenterSelector = ClassPresenterSelector()
    private val rowsAdapter = ArrayObjectAdapter()

    /**
     * Runs again on every non-empty row emission, so each step must tolerate repetition on the
     * same RecyclerView.
     */
    private fun setupRecycler() {

        activity?.let {
            presenterSelector.addClassPresenter(
                    GenericHorizontalCard::class.java,
                    GenericHorizontalCardPresenter(horizontalFormatPresenter) { false }
            )

            rowsAdapter.setPresenterSelector(presenterSelector)

            val rowPresenter = ItemBridgeAdapter()
            rowPresenter.setAdapter(rowsAdapter)
            rowPresenter.setPresenter(presenterSelector)
            // Zoom index 0 means no zoom on focus, and `true` enables dimming of unfocused cards.
            FocusHighlightHelper.setupBrowseItemFocusHighlight(rowPresenter, 0, true)

            // A horizontal DividerItemDecoration spaces items by the drawable's intrinsic width,
            // so this shapeless rectangle sized (dimen width × 0) acts as a fixed invisible gap
            // between cards.
            val itemDecoration = DividerItemDecoration(it, DividerItemDecoration.HORIZONTAL)
            val divider = GradientDrawable()
            divider.shape = GradientDrawable.RECTANGLE
            divider.setSize(resources.getDimensionPixelSize(R.dimen.width_marketingrow_horizontalformat_contentspace), 0)
            itemDecoration.setDrawable(divider)

            with(binding!!.recyclerView) {
                // Keeps a single gap decoration even though setupRecycler runs repeatedly; without
                // the check, each emission would add another gap.
                if (itemDecorationCount == 0) addItemDecoration(itemDecoration)
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                adapter = rowPresenter
            }
        }
    }

    companion object {
        fun newInstance(url: String, linkable: Boolean): HorizontalFormatFragment {
            val fragment = HorizontalFormatFragment()
            val args = Bundle()
            args.putString(ARGUMENT_URL, url)
            args.putBoolean(ARGUMENT_LINKABLE, linkable)
            fragment.arguments = args
            return fragment
        }

        private const val ARGUMENT_URL = "ARGUMENT_URL"
        private const val ARGUMENT_LINKABLE = "ARGUMENT_LINKABLE"
    }

    /**
     * `position` is the row position from selectedPosition and `index` is the item's place in the
     * full itemRows list. Skipped non-FORMAT items leave gaps: for [VIDEO, FORMAT, FORMAT], the
     * cards get index 1 and 2.
     */
    private fun createRowItem(
            position: Int,
            index: Int,
            itemRowVO: ItemRowVO,
            cardSize: CardSize,
            href: String?,
            rowTitle: String?
    ): GenericHorizontalCard {
        return GenericHorizontalCard(
                itemRowVO.type,
                cardSize,
                itemRowVO.contentId,
                itemRowVO.title,
                itemRowVO.images,
                itemRowVO.channelImageUrl,
                itemRowVO.logoUrl,
                itemRowVO.url,
                itemRowVO.ticket,
                position,
                index,
                itemRowVO.progress.toInt(),
                itemRowVO.monoChapter,
                itemRowVO.subTitle,
                startTime = itemRowVO.startTime,
                endTime = itemRowVO.endTime,
                description = itemRowVO.description,
                videoCategory = itemRowVO.videoCategory,
                videoGenre = itemRowVO.videoGenre,
                ageRating = itemRowVO.ageRating,
                claim = itemRowVO.claim,
                hasStartOver = itemRowVO.hasStarOver,
                liveUrl = href.orEmpty(),
                hasToExpand = false,
                isMainChannel = false,
                rowTitle = rowTitle.orEmpty(),
                isRecommended = false
        )
    }

    /**
     * Must be called before an EMPTY row arrives, because onViewCreated then reads the lateinit
     * mCallback.
     */
    fun setCallback(callback: TitleListener) {
        this.mCallback = callback
    }

    /**
     * Sends request code 1236 with result code 0 and the event under "ARG_CANCEL_TYPE";
     * handleUnsubscribe always passes null.
     */
    private fun setCancelResult(type: SubscriptionEvent?) {
        val intent = Intent()
        intent.putExtra("ARG_CANCEL_TYPE", type)
        forwardResult(1236, 0, intent)
    }

    /**
     * The target fragment takes precedence over the host activity. If neither exists, or the
     * activity is not a BaseActivity, the result is dropped.
     */
    private fun forwardResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fragment = targetFragment
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
        } else if (activity is BaseActivity) {
            (activity as BaseActivity?)!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reports a cancel result only for the national, nova and international unsubscribe events;
     * any other value, including null, does nothing.
     */
    private fun handleUnsubscribe() {
        with(marketingType) {
            if (this == SubscriptionEvent.UNSUBSCRIBE_NATIONAL ||
                    this == SubscriptionEvent.UNSUBSCRIBE_NOVA || this == SubscriptionEvent.UNSUBSCRIBE_INTERNATIONAL) {
                setCancelResult(null)
            }
        }
    }

    /**
     * Read from the host activity's intent on every access. It is null when there is no activity,
     * no extras, or the extra is not a SubscriptionEvent.
     */
    private val marketingType: SubscriptionEvent?
        get() {
            var marketingType: SubscriptionEvent? = null
            val extras = with(activity) {
                this?.intent?.extras
            }
            if (extras != null) {
                marketingType = extras.getSerializable("EXTRA_PAGE_MARKETING_TYPE") as? SubscriptionEvent
            }
            return marketingType
        }

    override fun onAttach(context: Context) {
        // Injection has to happen first, because viewModelFactory is used on the next two lines;
        // both view models are scoped to this fragment.
        AndroidSupportInjection.inject(this)
        mPresenter = ViewModelProvider(this, viewModelFactory).get(ChannelPageViewModel::class.java)
        horizontalFormatPresenter = ViewModelProvider(this, viewModelFactory).get(GenericHorizontalCardViewModel::class.java)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, url stays null and linkable stays false.
        with(arguments) {
            if (this != null) {
                url = getString(ARGUMENT_URL)
                linkable = getBoolean(ARGUMENT_LINKABLE)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MarketingRowHorizontalBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar stays visible until the first non-empty row arrives.
        binding!!.progressBar.visibility = View.VISIBLE

        // The pair's first value is the row position and the second is the row; EMPTY rows only
        // report their title.
        mPresenter.selectedPosition.observe(viewLifecycleOwner, Observer {
            if (it.second.type != ViewType.EMPTY) {
                setupRecycler()
                binding!!.progressBar.visibility = View.GONE
                val cardSize = it.second.rowSize.toTargetSize()
                // Clearing first keeps a repeated emission from duplicating cards.
                rowsAdapter.clear()
                it.second.itemRows.forEachIndexed { index, item ->
                    if (item.type == ItemType.FORMAT) {
                        rowsAdapter.add(createRowItem(it.first, index, item, cardSize, it.second.href, it.second.title))
                    }
                }

                with(binding!!.recyclerView.layoutParams) {
                    // Wrap-content width makes the row only as wide as its cards instead of
                    // filling the parent.
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding!!.recyclerView.layoutParams = this
                }
                rowsAdapter.notifyArrayItemRangeChanged(0, rowsAdapter.size())
            } else {
                // Throws if setCallback was never called, because mCallback is lateinit.
                mCallback.onTitle(it.second.title)
            }
        })

        // Order matters here: the detail screen starts with the card's shared image, the
        // unsubscribe result is forwarded, and only then does the host close.
        horizontalFormatPresenter.cardData.observe(viewLifecycleOwner, Observer {
            activity?.let { hostActivity ->
                FormatDetailActivity.startWithTransition(hostActivity, it.url, it.imageView, false, null)
                handleUnsubscribe()
                hostActivity.finish()
            }
        })

        // Loading starts only when a url argument was given. Without one no row is ever
        // requested here, and the progress bar stays visible.
        url?.let {
            // Always asks for position 0, matching the single row this fragment shows.
            mPresenter.selectRow(0, it, false)
        }
    }

    /**
     * Lets child fragments be injected through the same Dagger graph as this fragment.
     */
    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return childFragmentInjector
    }
}
