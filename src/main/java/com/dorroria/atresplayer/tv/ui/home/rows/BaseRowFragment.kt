/*
 * Gives row fragments one ClassPresenterSelector of card presenters. Each presenter is built
 * around a view model that is fetched lazily from the injected factory and scoped to this
 * fragment, plus a reader of the alert-banner flag. Card view models report back:
 * observeNavigation turns their new values into screen launches through openItem, and
 * prepareEventsPropagation sends face, offer and text-card events to trackingViewModel with the
 * page url. Injection must finish before any view model is read. The prepare, observe and setup
 * methods must run once the view exists, because they observe on viewLifecycleOwner.
 */
package com.dorroria.atresplayer.tv.ui.home.rows

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ClassPresenterSelector
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.analytics.event.FunnelKeys
import app.model.GridStyle
import app.model.ItemType2
import app.model.ViewType
import app.tv.card.ActivityItem
import app.tv.card.BaseNavigationVO
import app.tv.card.FaceCard
import app.tv.card.GenericHighlightCard
import app.tv.card.GenericHorizontalBaseCard
import app.tv.card.GenericHorizontalCard
import app.tv.card.GenericHorizontalMutableCard
import app.tv.card.GenericHorizontalSelectableCard
import app.tv.card.GenericVerticalCard
import app.tv.card.ItemNavigationVO
import app.tv.card.LoadingCard
import app.tv.card.PosterRowItemVO
import app.tv.card.ProgramItemVO
import app.tv.card.PromotionCard
import app.tv.card.SelectableItemVO
import app.tv.card.SimpleNavigationVO
import app.tv.card.TitledItemVO
import app.tv.rows.HighlightListRowPresenter
import app.tv.rows.RowHeaderPresenter
import app.tv.rows.TabIndicatorRowPresenter
import com.dorroria.atresplayer.tv.ui.aggregator.AggregatorActivity
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.AudioDescriptionViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.FaceCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.FaceCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericHighlightCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericHorizontalCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericHorizontalCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericHorizontalMutableCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericSeeMorePresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericTextCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.GenericTextCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.HorizontalCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.ImageCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.LoadingCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.NotificationCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.NotificationViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.OfferCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.OfferCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.PromotionCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.PromotionCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.SeasonCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.SeasonViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.SeeMoreViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.TabCardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.TagViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.TextCardViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.Top10CardPresenter
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.Top10ViewModel
import com.dorroria.atresplayer.tv.ui.cards.presenterleanback.VerticalCardViewModel
import com.dorroria.atresplayer.tv.ui.detail.category.CategoryDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.face.FaceDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.format.FormatDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.offer.OfferDetailActivity
import com.dorroria.atresplayer.tv.ui.detail.tag.TagDetailActivity
import com.dorroria.atresplayer.tv.ui.genericgrid.GenericGridActivity
import com.dorroria.atresplayer.tv.ui.genre.TagDistribActivity
import com.dorroria.atresplayer.tv.ui.home.HomeActivity
import com.dorroria.atresplayer.tv.ui.player.PlayerActivity
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManager
import com.velrilix.atresplayercore.sharedlite.cmp.manager.CmpManagerImpl
import consent.LaunchConsentProvider
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import overlay.OverlayCallback
import player.media.MediaItemType
import javax.inject.Inject
import javax.inject.Named

/**
 * Common part of the fragments that show leanback rows: the card presenters and the view models
 * their cards report to, the highlight and tab row presenters, and the page tracking.
 * Subclasses inject themselves in onAttach.
 */
abstract class BaseRowFragment : Fragment(), HasAndroidInjector, OverlayCallback {

    /**
     * Handed out by androidInjector() and childFragmentInjector, so child fragments are injected
     * through this fragment.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Every view model below comes from this factory. Reading one before injection throws, because
     * this lateinit is still unset.
     */
    @Inject
    @Named("TV")
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var adDisplayConsentUtils: LaunchConsentProvider

    /**
     * The same injector as androidInjector, under another name.
     */
    val childFragmentInjector: DispatchingAndroidInjector<Any>
        get() = androidInjector

    override fun androidInjector(): AndroidInjector<Any>? = androidInjector

    /** Card presenters, by card class; every row's items use it. */
    protected val cardPresenters = ClassPresenterSelector()

    /** Card presenters, by card class; every row's items use it. */
    open val rowsAdapter: ClassPresenterSelector
        get() = cardPresenters

    /** Row presenters of the rows adapter. */
    lateinit var presenterAdapter: ClassPresenterSelector

    /** Row presenters of a grid's rows adapter. */
    var rowPresenterAdapter: ClassPresenterSelector? = null

    /** Header of the rows that show a title. */
    val rowPresenterFactory = RowHeaderPresenter()

    /** The highlight row, which moves through its items by itself. */
    val rowsBinder = HighlightListRowPresenter()

    /** The row of tab titles. */
    val titleTabRowPresenter = TabIndicatorRowPresenter()

    /**
     * Receives chapter and season choices. When it is null, episode types play directly and season
     * selections are dropped.
     */
    var listener: RowActionListener? = null

    /** Runs once when the fragment's UI is detached. */
    var onUiDetached: (() -> Unit)? = null

    /** Url of the page these rows belong to. */
    val primaryUrl: PageUrl by lazy { PageUrl(arguments?.getString("ARG_METRIC_URL") ?: arguments?.getString("ARG_URL")) }

    /** Title: url of the tab last chosen (its page is loaded); subtitle: id of the notification last opened. */
    protected val titleData = MutableLiveData<String>()
    /**
     * Set only by observeViewModels, to the id of each notification value.
     */
    protected val subtitleData = MutableLiveData<String>()

    /**
     * Read by the card presenters through isAlertBannerShowed and changed only by the observer
     * that setupListeners adds, so it stays false until then.
     */
    private var alertBannerShowed = false

    /**
     * The provider uses this fragment as owner, so properties that ask for the same class get one
     * shared instance. rowsViewModel and tabViewModel are one object, as are playerViewModel and
     * formatViewModel, and shelfViewModel and cardsViewModel.
     */
    private fun <T : androidx.lifecycle.ViewModel> viewModel(type: Class<T>): Lazy<T> =
        lazy { ViewModelProvider(this, viewModelFactory).get(type) }

    val cmpManager: CmpManager by lazy { ViewModelProvider(this, viewModelFactory).get(CmpManagerImpl::class.java) }
    val trackingViewModel: HomeRowsViewModel by viewModel(HomeRowsViewModel::class.java)
    val rowsViewModel: RowsViewModel by viewModel(RowsViewModel::class.java)
    val tabViewModel: RowsViewModel by viewModel(RowsViewModel::class.java)
    val detailViewModel: ImageCardViewModel by viewModel(ImageCardViewModel::class.java)
    val playerViewModel: GenericHorizontalCardViewModel by viewModel(GenericHorizontalCardViewModel::class.java)
    val formatViewModel: GenericHorizontalCardViewModel by viewModel(GenericHorizontalCardViewModel::class.java)
    val listingViewModel: HorizontalCardViewModel by viewModel(HorizontalCardViewModel::class.java)
    val categoryViewModel: TextCardViewModel by viewModel(TextCardViewModel::class.java)
    val statusViewModel: SeasonViewModel by viewModel(SeasonViewModel::class.java)
    val faceViewModel: FaceCardViewModel by viewModel(FaceCardViewModel::class.java)
    val seeMoreRowsViewModel: SeeMoreViewModel by viewModel(SeeMoreViewModel::class.java)
    val shelfViewModel: VerticalCardViewModel by viewModel(VerticalCardViewModel::class.java)
    val carouselViewModel: PromotionCardViewModel by viewModel(PromotionCardViewModel::class.java)
    val cardsViewModel: VerticalCardViewModel by viewModel(VerticalCardViewModel::class.java)
    val tagViewModel: TagViewModel by viewModel(TagViewModel::class.java)
    val audioDescriptionViewModel: AudioDescriptionViewModel by viewModel(AudioDescriptionViewModel::class.java)
    private val textCardViewModel: GenericTextCardViewModel by viewModel(GenericTextCardViewModel::class.java)
    private val offerViewModel: OfferCardViewModel by viewModel(OfferCardViewModel::class.java)
    private val top10ViewModel: Top10ViewModel by viewModel(Top10ViewModel::class.java)
    private val notificationViewModel: NotificationViewModel by viewModel(NotificationViewModel::class.java)

    /**
     * A lambda rather than a value, so presenters built once read the flag's current state each
     * time they call it, not the state at registration.
     */
    private val isAlertBannerShowed: () -> Boolean = { alertBannerShowed }

    /**
     * These flags stop presenters from being added again when setupAdapter, registerTypes or
     * prepareRowsAndTabsPropagation run more than once on the same fragment.
     */
    private var typesRegistered = false
    private var tabPresentersRegistered = false

    /** Registers a presenter for every kind of card, once. */
    fun registerTypes() {
        if (typesRegistered) return
        typesRegistered = true
        // The selector picks a presenter by the item's class. The pairs stand as written: for
        // example, ItemNavigationVO cards use PromotionCardPresenter, and PromotionCard cards use
        // OfferCardPresenter.
        cardPresenters.addClassPresenter(
            GenericHighlightCard::class.java,
            GenericHighlightCardPresenter(detailViewModel, { trackingViewModel.getPlanIndex() }, isAlertBannerShowed)
        )
        cardPresenters.addClassPresenter(GenericHorizontalCard::class.java, GenericHorizontalCardPresenter(playerViewModel, isAlertBannerShowed))
        cardPresenters.addClassPresenter(GenericHorizontalMutableCard::class.java, GenericHorizontalMutableCardPresenter(listingViewModel, isAlertBannerShowed))
        cardPresenters.addClassPresenter(GenericVerticalCard::class.java, GenericCardPresenter(shelfViewModel, isAlertBannerShowed))
        cardPresenters.addClassPresenter(FaceCard::class.java, FaceCardPresenter(faceViewModel, isAlertBannerShowed))
        cardPresenters.addClassPresenter(ItemNavigationVO::class.java, PromotionCardPresenter(carouselViewModel, isAlertBannerShowed))
        cardPresenters.addClassPresenter(PromotionCard::class.java, OfferCardPresenter(offerViewModel, isAlertBannerShowed))
        cardPresenters.addClassPresenter(GenericHorizontalSelectableCard::class.java, SeasonCardPresenter(statusViewModel, isAlertBannerShowed))
        cardPresenters.addClassPresenter(ProgramItemVO::class.java, Top10CardPresenter(top10ViewModel, isAlertBannerShowed))
        // GenericTextCardPresenter is registered twice with the same view model. Only the ViewType
        // differs: NONE for GenericHorizontalBaseCard, TAGS for TitledItemVO.
        cardPresenters.addClassPresenter(GenericHorizontalBaseCard::class.java, GenericTextCardPresenter(textCardViewModel, ViewType.NONE, isAlertBannerShowed))
        cardPresenters.addClassPresenter(TitledItemVO::class.java, GenericTextCardPresenter(textCardViewModel, ViewType.TAGS, isAlertBannerShowed))
        // Three classes share seeMoreRowsViewModel and differ only in ViewType. observeNavigation
        // maps SEEMORE_VERTICAL and FACES to their grid styles and everything else to STANDARD.
        cardPresenters.addClassPresenter(BaseNavigationVO::class.java, GenericSeeMorePresenter(seeMoreRowsViewModel, ViewType.SEEMORE_HORIZONTAL, isAlertBannerShowed))
        cardPresenters.addClassPresenter(PosterRowItemVO::class.java, GenericSeeMorePresenter(seeMoreRowsViewModel, ViewType.SEEMORE_VERTICAL, isAlertBannerShowed))
        cardPresenters.addClassPresenter(SimpleNavigationVO::class.java, GenericSeeMorePresenter(seeMoreRowsViewModel, ViewType.FACES, isAlertBannerShowed))
        // These last two presenters take no banner flag, and the loading presenter also takes no
        // view model.
        cardPresenters.addClassPresenter(ActivityItem::class.java, NotificationCardPresenter(notificationViewModel))
        cardPresenters.addClassPresenter(LoadingCard::class.java, LoadingCardPresenter())
    }

    /** Registers the presenter of the tab title cards. */
    fun registerTabPresenters() {
        if (tabPresentersRegistered) return
        tabPresentersRegistered = true
        // The trailing lambda reads categoryViewModel.tabChange's value each time it is called,
        // not once at registration.
        cardPresenters.addClassPresenter(
            SelectableItemVO::class.java,
            TabCardPresenter(categoryViewModel, isAlertBannerShowed) { categoryViewModel.tabChange.value }
        )
    }

    /** A chosen tab publishes its url as the title, for the host to load its page. */
    fun prepareRowsAndTabsPropagation() {
        // Also created here, so this method and setupAdapter can run in either order.
        if (!::presenterAdapter.isInitialized) presenterAdapter = ClassPresenterSelector()
        registerTabPresenters()
        // Only the url of each textInfo value is kept. Setting titleData notifies its observers
        // even when the url repeats.
        categoryViewModel.textInfo.observe(viewLifecycleOwner) { titleData.value = it.url }
    }

    /** Cards of every kind report their events to the page tracking, and open what they point to. */
    fun prepareEventsPropagation() {
        // Needs the view to exist, because viewLifecycleOwner throws before onCreateView has
        // returned a view.
        observeNavigation()
        // A null page url is tracked as an empty string.
        faceViewModel.cardInfo.observe(viewLifecycleOwner) { trackingViewModel.trackEvent(it, primaryUrl.getUrl() ?: "") }
        offerViewModel.infoLiveData.observe(viewLifecycleOwner) { trackingViewModel.trackEvent(it, primaryUrl.getUrl() ?: "") }
        textCardViewModel.cardState.observe(viewLifecycleOwner) { trackingViewModel.trackEvent(it, primaryUrl.getUrl() ?: "") }
    }

    /** Events of the grid's cards reach the page tracking. */
    fun observeRowEvents() = prepareEventsPropagation()

    /** The opened notification's id is published as subtitle. */
    fun observeViewModels() {
        notificationViewModel.notificationLiveData.observe(viewLifecycleOwner) { subtitleData.value = it.id }
    }

    /**
     * Makes the row presenters' selector of the rows adapter if there is none yet, and registers
     * the card presenters.
     */
    fun setupAdapter() {
        if (!::presenterAdapter.isInitialized) presenterAdapter = ClassPresenterSelector()
        registerTypes()
    }

    /** The alert banner's state reaches the card presenters. */
    fun setupListeners() {
        // Presenters see false until the first value arrives.
        categoryViewModel.alertBannerVisible.observe(viewLifecycleOwner) { alertBannerShowed = it }
    }

    /**
     * A card's click opens the screen it points to. Each view model is observed once (several
     * properties above name the same instance); a value already held when the view is made was
     * opened before and is not opened again.
     */
    private fun observeNavigation() {
        // isTopTen is passed as primary, so for a live item true plays LIVE and false plays
        // LIVE_STAROVER.
        detailViewModel.imageCard.observeNew { openItem(it.url, it.typeVO, it.imageView, it.channelImageUrl, primary = it.isTopTen) }
        playerViewModel.cardData.observeNew { openItem(it.url, it.typeVO, it.imageView, it.channelImageUrl, startOver = it.isStartOver) }
        listingViewModel.mainCard.observeNew { openItem(it.url, it.typeVO, it.imageView, it.channelImageUrl, startOver = it.isStartOver) }
        // vertical is true here, so every format-type card from this view model opens the vertical
        // format detail.
        shelfViewModel.verticalCard.observeNew { openItem(it.url, it.typeVO, it.imageView, it.channelImageUrl, vertical = true) }
        // Face cards always open as FACE, whatever type the card holds.
        faceViewModel.cardData.observeNew { openItem(it.url, ItemType2.FACE, it.imageView, it.channelImageUrl) }
        top10ViewModel.items.observeNew { openItem(it.url, it.typeVO, it.imageView, it.channelImageUrl) }
        // Carousel items pass no image view or channel image, so their detail screens open without
        // them.
        carouselViewModel.cardData.observeNew { openItem(it.url, it.rowItemType) }
        textCardViewModel.genericTextCard.observeNew { openItem(it.url, it.rowType, channelImageUrl = it.channelImageUrl, title = it.itemTitle) }
        tagViewModel.tagState.observeNew { openItem(it.url, it.type, title = it.title) }
        audioDescriptionViewModel.urlLiveData.observeNew { openItem(it.url, it.type) }
        // Seasons go only to the listener. With no listener set, the choice is dropped.
        statusViewModel.seasonLiveData.observeNew { listener?.onSeasonSelected(it.url, it.itemTitle.orEmpty()) }
        // Nothing opens while the fragment has no activity.
        offerViewModel.offerLiveData.observeNew { activity?.let { activity -> OfferDetailActivity.start(activity, it.offerId) } }
        seeMoreRowsViewModel.seeMoreState.observeNew {
            val style = when (it.rowType) {
                ViewType.SEEMORE_VERTICAL -> GridStyle.VERTICAL
                ViewType.FACES -> GridStyle.FACES
                else -> GridStyle.STANDARD
            }
            // Example: rowType FACES opens the grid with GridStyle.FACES, SEEMORE_VERTICAL with
            // VERTICAL, and any other type with STANDARD.
            activity?.let { activity -> GenericGridActivity.start(activity, it.url, false, it.rowType, primaryUrl.getUrl(), style) }
        }
    }

    private fun <T> LiveData<T>.observeNew(open: (T) -> Unit) {
        // The value held when observing starts is kept. LiveData hands that held value to a new
        // observer, so without this check a recreated view would reopen the last screen.
        val opened = value
        // The test is by identity, so a later value equal to the held one but a different object
        // still opens. If nothing was held, opened is null and every non-null value opens.
        observe(viewLifecycleOwner) { if (it !== opened) open(it) }
    }

    /**
     * Opens the screen of a content type: episodes, clips, recordings and live channels play (an
     * episode goes to the rows' listener first, which the format detail is), formats open their
     * detail, faces theirs, channels the home's channel page, categories and tags their pages.
     * primary is false for a live highlight's second button, which plays from the start.
     */
    private fun openItem(
        url: String,
        type: ItemType2,
        imageView: ImageView? = null,
        channelImageUrl: String? = null,
        title: String? = null,
        primary: Boolean = true,
        startOver: Boolean = false,
        vertical: Boolean = false
    ) {
        // Returns without opening anything when the fragment is not attached.
        val activity = activity ?: return
        // Every played type passes startOver, which is false unless the card set it. The access
        // point is taken from the content type.
        val play = { mediaType: MediaItemType ->
            PlayerActivity.launch(activity, url, mediaType, FunnelKeys.AccessPoint.fromContentType(type), type.name, startOver)
        }
        // Types not listed fall to the empty branch and open nothing.
        when (type) {
            ItemType2.EPISODE, ItemType2.WATCHING, ItemType2.CONTINUEWATCHING, ItemType2.AUDIODESCRIPTION ->
                listener?.onChapterSelected(url) ?: play(MediaItemType.EPISODE)
            ItemType2.VIDEO -> play(MediaItemType.CLIP)
            ItemType2.RECORDING, ItemType2.RECORDED, ItemType2.U7D, ItemType2.VERTICAL_U7D -> play(MediaItemType.RECORDING)
            ItemType2.LIVE, ItemType2.LIVE_CHANNEL -> play(if (primary) MediaItemType.LIVE else MediaItemType.LIVE_STAROVER)
            ItemType2.FORMAT, ItemType2.SEASON, ItemType2.VERTICAL_FORMAT -> {
                // Example: a FORMAT card from the shelf has vertical true and opens vertical,
                // while a SEASON card from any other view model opens horizontal.
                val isVertical = vertical || type == ItemType2.VERTICAL_FORMAT
                FormatDetailActivity.startWithTransition(activity, url, imageView, isVertical, channelImageUrl)
            }
            ItemType2.FACE, ItemType2.FACES, ItemType2.CHARACTER -> FaceDetailActivity.startWithTransition(activity, url, imageView, channelImageUrl)
            ItemType2.EDITORIALAGGREGATOR -> AggregatorActivity.start(activity, url)
            // Outside HomeActivity, a channel opens nothing.
            ItemType2.CHANNEL -> (activity as? HomeActivity)?.openUrl(url)
            // A missing title is passed as an empty string.
            ItemType2.CATEGORY -> CategoryDetailActivity.open(activity, title.orEmpty(), url)
            ItemType2.KEYWORD, ItemType2.TAG -> TagDetailActivity.start(activity, url)
            ItemType2.GENRE, ItemType2.GENREGROUP -> TagDistribActivity.start(activity, url)
            else -> {}
        }
    }

    /**
     * Runs after the superclass has torn the view down. onUiDetached is never cleared, so it runs
     * again on each later view destruction.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onUiDetached?.invoke()
    }

    /** The page url, as its callers read it. */
    class PageUrl(private val url: String?) {
        /**
         * Null when neither ARG_METRIC_URL nor ARG_URL was in the arguments. Callers that track
         * events turn that null into an empty string.
         */
        fun getUrl(): String? = url
    }
}
