/*
 * Shows one horizontal row of vertical format cards for a marketing page and opens a format's
 * detail screen when a card is chosen. onCreate reads the arguments set by newInstance.
 * onViewCreated observes two LiveData streams and asks the channel view model to load row 0 from
 * the stored url. Each row emission rebuilds the recycler adapter and fills it with FORMAT items
 * only; an EMPTY row instead passes its title to the TitleListener. Choosing a card starts
 * FormatDetailActivity, may report a cancel result for unsubscribe marketing types, and then
 * finishes the host activity.
 */
package com.dorroria.atresplayer.tv.ui.marketing.verticalformat

import android.app.Activity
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import app.tv.card.GenericVerticalCard
import app.tv.card.VerticalGenericNavigationVO
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.VerticalCardListener
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.VerticalCardViewModel
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.home.main.ChannelPageViewModel
import com.dorroria.atresplayer.tv.ui.home.main.ChannelViewModel
import com.dorroria.atresplayer.tv.ui.marketing.TitleListener
import com.dorroria.atresplayer.tv.util.CardSizePx
import com.dorroria.atresplayer.tv.util.toReducedSize
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.databinding.MarketingRowVerticalBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Named
import app.model.ItemRowVO
import app.model.ItemType2
import app.model.RowVO
import app.model.SubscriptionEvent
import app.model.ViewType

/**
 * Implements HasAndroidInjector so child fragments are injected through childFragmentInjector.
 */
class MarketingVerticalFormatFragment :
  Fragment(),
  HasAndroidInjector {

  @Inject
  lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

  @Inject
  @Named("TV")
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Both view models use the injected factory with this fragment as owner, and are created on
   * first access in onViewCreated, after onAttach has injected viewModelFactory.
   */
  private val marketingViewModel: ChannelViewModel by lazy {
    ViewModelProvider(this, viewModelFactory).get(ChannelPageViewModel::class.java)
  }
  private val formatDetailViewModel: VerticalCardListener by lazy {
    ViewModelProvider(this, viewModelFactory).get(VerticalCardViewModel::class.java)
  }

  /**
   * Must be set through setCallback before an EMPTY row arrives, or handleRowsState throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var mCallback: TitleListener

  /**
   * Read from arguments in onCreate; if there are no arguments, url stays null and onViewCreated
   * requests no row.
   */
  private var url: String? = null
  private var linkable: Boolean = false

  private var _binding: MarketingRowVerticalBinding? = null

  /**
   * Both are owned by the fragment, not its view, so every setupRows call reuses them across view
   * recreation.
   */
  private val presenterSelector: ClassPresenterSelector = ClassPresenterSelector()
  private val rowsAdapter = ArrayObjectAdapter()

  fun setCallback(tabListener: TitleListener) {
    this.mCallback = tabListener
  }

  override fun androidInjector() = childFragmentInjector

  companion object {
    private const val ARGUMENT_URL = "ARGUMENT_URL"
    private const val ARGUMENT_LINKABLE = "ARGUMENT_LINKABLE"
    /**
     * Values travel in the arguments Bundle, so they are still there when the system recreates the
     * fragment.
     */
    fun newInstance(url: String, linkable: Boolean) = MarketingVerticalFormatFragment().apply {
      arguments = Bundle().apply {
        putString(ARGUMENT_URL, url)
        putBoolean(ARGUMENT_LINKABLE, linkable)
      }
    }
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the @Inject fields are set before any later
    // lifecycle code reads them.
    AndroidSupportInjection.inject(this@MarketingVerticalFormatFragment)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      url = it.getString(ARGUMENT_URL)
      linkable = it.getBoolean(ARGUMENT_LINKABLE)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return MarketingRowVerticalBinding.inflate(inflater, container, false).apply { _binding = this }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding stops the fragment from holding a destroyed view; the binding getter
    // throws after this point.
    this._binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The progress bar stays visible until a row that is not EMPTY arrives.
    binding.progressBar.visibility = View.VISIBLE
    // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
    marketingViewModel.selectedPosition.observe(viewLifecycleOwner) {
      handleRowsState(it)
    }
    formatDetailViewModel.verticalCard.observe(viewLifecycleOwner) {
      handleFormatDetailEvent(it)
    }
    url?.let {
      // The row is requested as position 0, and each card later receives that value as
      // rowPosition.
      marketingViewModel.selectRow(position = 0, rowUrl = it, recommended = false)
    }
  }

  /**
   * Runs on every selectedPosition emission. Each run calls setupRows again, which replaces the
   * recycler adapter; the divider decoration is added only once per view.
   */
  private fun handleRowsState(it: Pair<Int, RowVO>) {
    // The adapter is attached to the recycler before items are added.
    setupRows()
    if (it.second.type != ViewType.EMPTY) {
      binding.progressBar.visibility = View.GONE
      // The size is computed once per row and shared by every card.
      val size = it.second.rowSize.toReducedSize()
      rowsAdapter.clear()
      // index counts every item, including skipped ones, so positions can have gaps: items
      // [FORMAT, other, FORMAT] give cards at positions 0 and 2.
      it.second.itemRows.forEachIndexed { index, itemRowVO ->
        if (itemRowVO.type == ItemType2.FORMAT) {
          rowsAdapter.add(createRowItem(it.first, index, itemRowVO, size, it.second.title, it.second.recommended))
        }
      }
      binding.recyclerView.layoutParams = binding.recyclerView.layoutParams.apply {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
      }
      rowsAdapter.notifyArrayItemRangeChanged(0, rowsAdapter.size())
    } else {
      // In this branch the progress bar is left visible and no cards are shown.
      mCallback.onTitle(it.second.title)
    }
  }

  private fun handleFormatDetailEvent(it: VerticalGenericNavigationVO) {
    activity?.let { activity ->
      FormatDetailActivity.startWithTransition(
        activity = activity,
        formatUrl = it.url,
        formatImageView = it.imageView,
        isVerticalFormat = true,
        channelImageUrl = it.channelImageUrl
      )
      // The cancel result is dispatched before the activity finishes, while the activity is still
      // reachable.
      finishIfUnsubscribed()
      activity.finish()
    }
  }

  private fun sendCancelResult(cancelType: SubscriptionEvent?) {
    val data = Intent()
    data.putExtra("ARG_CANCEL_TYPE", cancelType)
    dispatchActivityResult(1236, Activity.RESULT_CANCELED, data)
  }

  private fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The target fragment is preferred; otherwise the result goes to the activity only if it is a
    // BaseActivity, and is dropped otherwise.
    val target = targetFragment
    if (target != null) {
      target.onActivityResult(requestCode, resultCode, data)
    } else {
      (activity as? BaseActivity)?.onActivityResult(requestCode, resultCode, data)
    }
  }

  private fun finishIfUnsubscribed() {
    // Only the three unsubscribe types send a result; any other type, or null, does nothing.
    when (marketingType) {
      SubscriptionEvent.UNSUBSCRIBE_NATIONAL,
      SubscriptionEvent.UNSUBSCRIBE_NOVA,
      SubscriptionEvent.UNSUBSCRIBE_INTERNATIONAL ->
        sendCancelResult(null)
      else -> {
      }
    }
  }

  /**
   * Valid only between onCreateView and onDestroyView; any other access throws a
   * NullPointerException.
   */
  private val binding: MarketingRowVerticalBinding
    get() = _binding!!

  /**
   * Read fresh from the host activity's intent on each access; it is null if the extra is missing
   * or is not a SubscriptionEvent.
   */
  private val marketingType: SubscriptionEvent?
    get() = activity?.intent?.getSerializableExtra("EXTRA_PAGE_MARKETING_TYPE") as? SubscriptionEvent

  private fun setupRows() {
    activity?.let { activity ->
      presenterSelector.addClassPresenter(GenericVerticalCard::class.java, GenericCardPresenter(formatDetailViewModel) { false })
      rowsAdapter.setPresenterSelector(presenterSelector)
      val listRowPresenter = ItemBridgeAdapter()
      listRowPresenter.setAdapter(rowsAdapter)
      listRowPresenter.setPresenter(presenterSelector)
      // Zoom index 0 means no zoom on focus, and true enables dimming of cards that are not
      // focused.
      FocusHighlightHelper.setupBrowseItemFocusHighlight(listRowPresenter, 0, true)

      val dividerItem = DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL)
      // The rectangle has a width from a dimension, zero height and no color set, so it only adds
      // horizontal space between cards.
      val gradient = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setSize(resources.getDimensionPixelSize(R.dimen.width_marketingrow_verticalformat_contentspace), 0)
      }
      dividerItem.setDrawable(gradient)

      // The count check stops repeated setupRows calls from stacking extra dividers.
      if (binding.recyclerView.itemDecorationCount == 0) binding.recyclerView.addItemDecoration(dividerItem)
      binding.recyclerView.setHasFixedSize(true)
      binding.recyclerView.isNestedScrollingEnabled = false
      // Each call installs a new ItemBridgeAdapter that wraps the same rowsAdapter.
      binding.recyclerView.adapter = listRowPresenter
    }
  }

  /**
   * Copies the item's fields into a card; isMainChannel is always false, and the row title and
   * recommended flag come from the enclosing row.
   */
  private fun createRowItem(
    selectedPosition: Int,
    it: Int,
    itemRowVO: ItemRowVO,
    size: CardSizePx,
    title: String,
    recommended: Boolean
  ) = GenericVerticalCard(
    itemType = itemRowVO.type,
    itemSize = size,
    contentId = itemRowVO.contentId,
    url = itemRowVO.url,
    images = itemRowVO.images,
    title = itemRowVO.title,
    formatTitle = itemRowVO.subTitle,
    channelImageUrl = itemRowVO.channelImageUrl,
    ticket = itemRowVO.ticket,
    startTime = itemRowVO.startTime,
    rowPosition = selectedPosition,
    position = it,
    description = itemRowVO.description,
    videoCategory = itemRowVO.videoCategory,
    videoGenre = itemRowVO.videoGenre,
    ageRating = itemRowVO.ageRating,
    claim = itemRowVO.claim,
    isMainChannel = false,
    rowTitle = title,
    isRecommended = recommended
  )
}
