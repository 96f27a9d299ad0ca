/*
 * Hosts the TV home screen: a side menu fragment plus a primary and a secondary content container,
 * of which only one is meant to be visible at a time. Menu choices arrive as NavigationOption
 * values from NavigationMenuViewModel and go through handleMenuOption. That method switches pane
 * visibility, swaps the fragment in one container while emptying the other, and often requests
 * focus after a short delay. Login and marketing state from AccountMenuViewModel drive the premium
 * button and reload the shown fragments, and the menu's open state resizes the menu frame. Hosted
 * fragments call back through public methods to set background, header and channel images or open
 * a channel detail.
 */
package com.dorroria.atresplayer.tv.ui.home

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.event.FunnelKeys.AccessPoint
import app.content.ContentCallback
import app.databinding.HomeActivityBinding
import jp.wasabeef.glide.transformations.BlurTransformation
import logging.Logger2
import app.model.ViewType
import app.navigation.NavigationOption
import app.util.dpToPx
import app.util.getLogoRes
import com.dorroria.atresplayer.tv.R
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.detail.category.CategoryDetailActivity
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModal
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalData
import com.dorroria.atresplayer.tv.ui.genericmodal.GenericModalListener
import com.dorroria.atresplayer.tv.ui.genericmodal.ModalType
import com.dorroria.atresplayer.tv.ui.home.epg.EpgFragment
import com.dorroria.atresplayer.tv.ui.home.epg.live.EpgLiveFragment
import com.dorroria.atresplayer.tv.ui.home.main.ChannelFragment
import com.dorroria.atresplayer.tv.ui.home.menu.AccountMenuViewModel
import com.dorroria.atresplayer.tv.ui.home.menu.legalandprivacy.LegalAndPrivacyFragment2
import com.dorroria.atresplayer.tv.ui.home.menu.logout.LogoutActivity
import com.dorroria.atresplayer.tv.ui.home.menu.main.HomeMenuFragment
import com.dorroria.atresplayer.tv.ui.home.menu.main.focusSecondViewJob
import com.dorroria.atresplayer.tv.ui.home.menu.main.MainMenuItem
import com.dorroria.atresplayer.tv.ui.home.menu.myzone.MyZoneFragment
import com.dorroria.atresplayer.tv.ui.home.menu.parentalcontrolconfig.ParentalControlConfigFragment
import com.dorroria.atresplayer.tv.ui.home.menu.personaldata.PersonalDataFragment
import com.dorroria.atresplayer.tv.ui.home.menu.search.SearchFragment
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.help.HelpFragment
import com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword.ChangePasswordFragment
import com.dorroria.atresplayer.tv.ui.home.originals.OriginalsScreen
import com.dorroria.atresplayer.tv.ui.login.login.LoginFragment
import com.dorroria.atresplayer.tv.ui.profiles.ProfilesFragment
import com.dorroria.atresplayer.tv.ui.profiles.ProfilesNavigationSource.ProfileNavigation
import com.dorroria.atresplayer.tv.ui.subscriptions.ManageSubscriptionFragment
import com.dorroria.atresplayer.tv.ui.home2.SectionFragment as U7dFragment
import com.dorroria.atresplayer.tv.ui.home2.SectionFragment.ScreenType
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.SenderDisconnectedEventInfo
import com.dordano.sibbocmp2.ConsentHelper
import consent.ConsentHelperProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also serves as the listener for the exit GenericModal and as the ConsentHelperProvider for code
 * that reaches the activity through that interface.
 */
class HomeActivity : BaseActivity(),
    NavigationMenuPresenter.MenuBackListener,
    ContentCallback,
    GenericModalListener,
    ConsentHelperProvider {

    companion object {

        /**
         * Intent extra key for the channel page URL read by getChannelUrlExtra.
         */
        private const val CHANNEL_URL = "CHANNEL_URL_KEY"
        /**
         * Intent extra key for a search query; when present, setupUI opens the search screen with
         * it.
         */
        private const val SEARCH_KEY = "SERVICE_SEARCH_QUERY"

        /**
         * Starts the home screen as the root of a fresh task. CLEAR_TASK with NEW_TASK finishes
         * every activity already in the task, so back from here reaches the exit dialog rather
         * than an earlier screen.
         */
        @JvmStatic
        fun start(context: Context, channelUrl: String? = null) {
            Intent(context, HomeActivity::class.java).apply {
                addFlags(FLAG_ACTIVITY_CLEAR_TASK or FLAG_ACTIVITY_NEW_TASK)
            }.let {
                // The extra is only added for a non-null URL, so start(context) makes loadChannel
                // fall back to its built-in channel URL.
                channelUrl?.let { url -> it.putExtra(CHANNEL_URL, url) }
                context.startActivity(it)
            }
        }

        /**
         * Same fresh-task launch as start, but carries a query that makes setupUI open search
         * directly instead of leaving the default channel on screen.
         */
        @JvmStatic
        fun startWithSearch(context: Context, queryText: String) {
            Intent(context, HomeActivity::class.java).apply {
                addFlags(FLAG_ACTIVITY_CLEAR_TASK or FLAG_ACTIVITY_NEW_TASK)
            }.let {
                it.putExtra(SEARCH_KEY, queryText)
                context.startActivity(it)
            }
        }
    }

    private lateinit var binding: HomeActivityBinding
    private var selectedRowPosition: Int = 0
    private var imageUrl: String? = null
    private var sidebarOpen: Boolean = false
    private var paused: Boolean = false
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Created in setupUI; getConsentHelper called before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var consentHelper: ConsentHelper
    /**
     * The three view models come from the activity's ViewModelProvider with the factory from
     * BaseActivity, so each instance outlives configuration changes of this activity.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java)
    }
    private val optionsViewModel: NavigationMenuViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(NavigationMenuViewModel::class.java)
    }
    private val menuViewModel: AccountMenuViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AccountMenuViewModel::class.java)
    }
    /**
     * Read once from the launch intent; later intents do not change it because the lazy value is
     * cached.
     */
    private val searchQuery: String? by lazy {
        intent.extras?.getString(SEARCH_KEY)
    }
    /**
     * One menu fragment instance reused by showMainMenu and by calls such as closeMenuPublic,
     * focusSecondViewJob and openChannelByUrl, so those calls reach the fragment that is on
     * screen.
     */
    private val mainMenu: HomeMenuFragment by lazy { HomeMenuFragment.newInstance() }
    /**
     * Channel page URL reported by a hosted fragment through setCurrentUrl; showChannelDetail
     * falls back to it when no URL is passed.
     */
    private var currentUrl: String = ""

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Only the top fragment matters. On the change-password screen with the full-screen panel
        // showing, back just hides that panel. Every other press goes to super, which passes it to
        // onBackPressedDispatcher, where the callback added in onResume shows the exit dialog.
        when (supportFragmentManager.fragments.lastOrNull()) {
            is ChangePasswordFragment -> if (binding.homeShowFullScreen.visibility != View.GONE) {
                hideMenuPanel()
            } else {
                super.onBackPressed()
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * A commit only schedules the removal; it runs later on the main thread, not before the next
     * line.
     */
    private fun removeFragmentAt(containerId: Int) {
        val fragment = supportFragmentManager.findFragmentById(containerId)
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
    }

    private fun replaceFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(containerId, fragment).commit()
    }

    /**
     * Puts a fragment in the primary container and empties the secondary one, so no hidden
     * secondary fragment keeps running. Pair it with showPrimaryPane, which handles visibility.
     */
    private fun showPrimaryFragment(fragment: Fragment) {
        removeFragmentAt(binding.framelayoutContentSubmenu.id)
        replaceFragment(binding.framelayoutContent.id, fragment)
    }

    /**
     * Mirror of showPrimaryFragment: fills the secondary container and empties the primary one.
     * Pair it with showSecondaryPane.
     */
    private fun showSecondaryFragment(fragment: Fragment) {
        removeFragmentAt(binding.framelayoutContent.id)
        replaceFragment(binding.framelayoutContentSubmenu.id, fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupUI(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // The Cast callback is registered in onResume and removed here, so sender disconnects are
        // only handled while the screen is resumed.
        CastReceiverContext.getInstance().unregisterEventCallback(castEventCallback)
    }

    /**
     * The premium button shows only when loggedInState is exactly false. Both true and a
     * not-yet-set null hide it.
     */
    private fun updateButtonVisibility() {
        binding.homeActivityBtnPremium.setVisibility(
            when (menuViewModel.loggedInState.value) {
                false -> VISIBLE
                else -> GONE
            }
        )
    }

    private fun showPrimaryPane() {
        binding.framelayoutContent.visibility = VISIBLE
        binding.framelayoutContentSubmenu.visibility = GONE
    }

    private fun showSecondaryPane() {
        binding.framelayoutContent.visibility = GONE
        binding.framelayoutContentSubmenu.visibility = VISIBLE
    }

    /**
     * Used when the menu closes: it narrows the menu frame to 70 dp and restores the premium
     * button for logged-out users.
     */
    private fun setCollapsedWidth() {
        collapseContentWidth()
        updateButtonVisibility()
    }

    /**
     * Assigned in setupUI during onCreate, which always runs before the first onResume reads it.
     */
    private lateinit var castEventCallback: CastEventCallback

    override fun onResume() {
        super.onResume()

        CastReceiverContext.getInstance()
            .registerEventCallback(castEventCallback)

        // support screen back button actions
        val callback = object :
            OnBackPressedCallback(true) {
            // Each onResume replaces the previous callback with a new one bound to this
            // activity's lifecycle, so a press shows one exit dialog.
            override fun handleOnBackPressed() {
                showExitDialog()
            }
        }
        backCallback?.remove()
        backCallback = callback
        onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Null when the activity was started without a channel URL.
     */
    private fun getChannelUrlExtra(): String? = intent?.getStringExtra(CHANNEL_URL)

    private fun refreshContentView() {
        binding.homeActivityBtnPremium.visibility = GONE
    }

    private fun hideBannerView() {
        binding.homeShowFullScreen.visibility = GONE
    }

    /**
     * Without the extra, the default URL is used and the channel counts as the main one. For
     * example, no extra gives the default URL and true, an extra equal to the default also gives
     * true, and any other URL is used as given with false.
     */
    private fun loadChannel() {
        val channelUrl = getChannelUrlExtra()
            ?: "https://api.streaming.example/client/v1/page/channel/5a6b32667ed1a834493ec03b"
        val isMainChannel =
            getChannelUrlExtra()?.equals("https://api.streaming.example/client/v1/page/channel/5a6b32667ed1a834493ec03b")
                ?: true
        showPrimaryFragment(
            fragment = ChannelFragment.newInstance(channelUrl, isMainChannel)
        )
    }

    private fun showMainMenu() {
        replaceFragment(
            binding.frameLayoutMenu.id,
            fragment = mainMenu
        )
    }

    private fun setupUI(savedInstanceState: Bundle?) {
        binding = HomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no saved state the position starts at -1.
        selectedRowPosition = savedInstanceState?.getInt("EXTRA_SELECTED_ROW_POSITION") ?: -1

        consentHelper = ConsentHelper(this, false)

        // Kicks off account, notification and user-data loads before the UI that depends on their
        // LiveData is observed; the observers registered later still receive the latest values.
        menuViewModel.refresh()
        homeViewModel.fetchNotifications()
        homeViewModel.loadUserData()
        // The menu goes into its own frame, separate from the two content containers, so the pane
        // helpers never remove it.
        showMainMenu()
        loadChannel()
        with(binding.homeActivityBtnPremium) {
            typeface = ResourcesCompat.getFont(binding.homeActivityBtnPremium.context, R.font.poppins_semibold)
            textSize = 11f
            setTextColor(
                ContextCompat.getColor(
                    binding.homeActivityBtnPremium.context,
                    R.color.pure_white
                )
            )
            // These padding values are raw pixels, not dp.
            setPadding(8, 0, 20, 0)
        }

        // Must be created here, before onResume registers it.
        castEventCallback = CastEventCallback()

        observeViewModels()

        // A search query from startWithSearch replaces the default channel that loadChannel has
        // just scheduled, since both transactions target the primary container and commit in
        // order.
        if (searchQuery != null) {
            handleMenuOption(
                NavigationOption(
                    MainMenuItem.ALEXA_SEARCH_FROM_SERVICE
                )
            )
        }
    }

    private fun observeViewModels() {

        // A LiveData observer fires on registration with the current value. Because sidebarOpen
        // starts false, only a true value or a later change reloads the content fragments;
        // repeated equal values are ignored.
        menuViewModel.marketingOptInState.observe(this) {
            if (sidebarOpen != it) {
                sidebarOpen = it
                removeFragments()
            }
        }

        // Logging in hides the premium button. Logging out shows it again only while the secondary
        // pane is hidden, so account screens in that pane stay free of it.
        menuViewModel.loggedInState.observe(this) {
            if (it) {
                refreshContentView()
            } else {
                if (binding.framelayoutContentSubmenu.visibility == GONE) {
                    updateButtonVisibility()
                }
            }
        }

        // Both the option stream and the one-off event stream feed the same dispatcher, so a
        // choice behaves the same whichever source emits it.
        optionsViewModel.getOption().observe(this) {
            handleMenuOption(it)
        }
        optionsViewModel.getOptionEvents().observe(this) {
            handleMenuOption(it)
        }

        // An open menu widens the menu frame and hides the premium button; a closed one narrows it
        // and recomputes the button.
        optionsViewModel.getMenuOpen().observe(this) {
            if (it) expandContentWidth() else setCollapsedWidth()
        }
    }

    /**
     * The activity itself is the listener, so the first (continue) button ends in onConfirm and
     * finish. The tag keeps the modal findable in the fragment manager.
     */
    private fun showExitDialog() {
        val modal = GenericModal.newInstance(
            genericModalObject = GenericModalData(
                type = ModalType.NONE,
                title = getString(R.string.exit_title),
                description = getString(R.string.exit_description),
                secondButtonText = getString(R.string.exit_action_cancel),
                firstButtonText = getString(R.string.exit_action_continue)
            ),
            genericModalActions = this
        )
        modal.show(supportFragmentManager, GenericModal::class.java.simpleName)
    }

    /**
     * Every branch that changes the screen switches pane visibility and then the fragment, so the
     * visible container is the one just filled. Options not listed fall through to the empty else
     * and do nothing.
     */
    private fun handleMenuOption(option: NavigationOption) {
        when (option.type) {
            MainMenuItem.HOME -> {
                showPrimaryPane()
                loadChannel()
            }

            MainMenuItem.LEGAL_PRIVACITY_CONFIGURATION -> {
                showSecondaryPane()
                hideBannerView()
                loadBlurredBackground(null)
                // Opening the secondary fragment empties the primary container, so the channel
                // fragment is dropped and HOME has to rebuild it through loadChannel.
                showSecondaryFragment(
                    fragment = LegalAndPrivacyFragment2.newInstance()
                )

                // commit only schedules the transaction, so focus is requested 100 ms later, after
                // the new fragment has had time to attach. The same pattern recurs in the branches
                // below.
                lifecycleScope.launch {
                    delay(100)
                    binding.framelayoutContentSubmenu.requestFocus()
                }
            }

            MainMenuItem.SEARCH -> {
                showPrimaryPane()
                loadBlurredBackground(null)
                showPrimaryFragment(
                    fragment = SearchFragment.FACTORY.newInstance()
                )
                lifecycleScope.launch {
                    delay(100)
                    binding.framelayoutContent.requestFocus()
                }
            }

            MainMenuItem.ALEXA_SEARCH_FROM_SERVICE -> {
                showPrimaryPane()
                loadBlurredBackground(null)
                // Passes the query taken from the launch intent; with no query this is a plain
                // search screen.
                showPrimaryFragment(
                    fragment = SearchFragment.FACTORY.newInstance(searchQuery)
                )
                lifecycleScope.launch {
                    delay(100)
                    binding.framelayoutContent.requestFocus()
                    // With a query from the launch, the menu is closed so focus stays on the
                    // results.
                    if (searchQuery != null) {
                        mainMenu.closeMenuPublic()
                    }
                }
            }

            MainMenuItem.NOW_LIVE -> {
                showPrimaryPane()
                showPrimaryFragment(
                    fragment = EpgLiveFragment.newInstance()
                )
                lifecycleScope.launch {
                    delay(100)
                    binding.framelayoutContent.requestFocus()
                }
            }

            MainMenuItem.GRILL_LIVE -> {
                showPrimaryPane()
                showPrimaryFragment(
                    fragment = EpgFragment.newInstance()
                )
                lifecycleScope.launch {
                    delay(100)
                    binding.framelayoutContent.requestFocus()
                }
            }

            MainMenuItem.U7D_LIVE -> {
                showPrimaryPane()
                // Shows the section screen with the localized label as its title, using currentUrl
                // and the U7D view type as defaults.
                showChannelDetail(resources.getString(R.string.item_u7d_label_text))
            }

            MainMenuItem.PERSONAL_DATA_MY_ACCOUNT -> {
                showSecondaryPane()
                loadBlurredBackground(null)
                // The fragment needs the loaded user data. If getUserData has no value yet, the
                // pane still switches but no fragment is placed.
                homeViewModel.getUserData().value?.let {
                    showSecondaryFragment(
                        fragment = PersonalDataFragment.newInstance(it)
                    )
                }
                lifecycleScope.launch {
                    delay(100)
                    binding.framelayoutContentSubmenu.requestFocus()
                }
            }

            // Swaps no content; it only runs the menu's focusSecondViewJob in lifecycleScope,
            // which cancels it if the activity is destroyed.
            MainMenuItem.MY_ACCOUNT_CONFIGURATION -> lifecycleScope.launch { mainMenu.focusSecondViewJob() }

            MainMenuItem.ORIGINALS -> {
                showPrimaryPane()
                showPrimaryFragment(
                    fragment = OriginalsScreen.newInstance(imageUrl)
                )
                lifecycleScope.launch {
                    delay(100)
                    binding.framelayoutContent.requestFocus()
                }
            }

            MainMenuItem.SUBSCRIPTION_MY_ACCOUNT -> {
                showSecondaryPane()
                loadBlurredBackground(null)
                showSecondaryFragment(
                    fragment = ManageSubscriptionFragment.newInstance(
                        comesFromRegister = false,
                        comesFromMIC = false,
                        accesPoint = AccessPoint.USER_ZONE,
                        packageSelect = null,
                        originActivity = HomeActivity::class.java.name
                    )
                )
            }

            MainMenuItem.PARENTAL_CONTROL_MY_ACCOUNT -> {
                showSecondaryPane()
                loadBlurredBackground(null)
                showSecondaryFragment(
                    fragment = ParentalControlConfigFragment.newInstance()
                )
            }

            MainMenuItem.PROFILES_MY_ACCOUNT -> {
                showSecondaryPane()
                loadBlurredBackground(null)
                showSecondaryFragment(
                    fragment = ProfilesFragment.newInstance(
                        navigationSource = ProfileNavigation.HOME,
                        funnelCustomABComponent = "PROFILES_MY_ACCOUNT"
                    )
                )
                lifecycleScope.launch {
                    delay(100)
                    binding.framelayoutContentSubmenu.requestFocus()
                }
            }

            MainMenuItem.HELP_CONFIGURATION -> {
                showSecondaryPane()
                hideBannerView()
                loadBlurredBackground(null)
                showSecondaryFragment(
                    fragment = HelpFragment.create()
                )
            }

            MainMenuItem.USER_LOGIN_AND_BUY -> {
                Logger2.debugLogger.log("_LOGIN_ - USER_LOGIN_AND_BUY ")
                showPrimaryPane()
                showPrimaryFragment(
                    fragment = LoginFragment.newInstance(
                        accessPoint = AccessPoint.PREMIUM
                    )
                )
            }

            MainMenuItem.USER_TAG -> {
                Logger2.debugLogger.log("_LOGIN_ - USER_TAG ")
                showPrimaryPane()
                loadBlurredBackground(null)
                // Only a true opt-in state leads to MyZoneFragment; false or an unset value shows
                // login instead. Inside MyZone, an unknown login state counts as logged out.
                if (menuViewModel.marketingOptInState.value == true) {
                    val isLoggedIn: Boolean = menuViewModel.loggedInState.value ?: false
                    showPrimaryFragment(MyZoneFragment.newInstance(isLoggedIn))
                } else {
                    showPrimaryFragment(
                        fragment = LoginFragment.newInstance(
                            accessPoint = AccessPoint.HOME
                        )
                    )
                }
                lifecycleScope.launch {
                    delay(100)
                    // lifecycleScope already runs on the main dispatcher, so this switch keeps the
                    // focus call on the UI thread as in the other branches.
                    withContext(Dispatchers.Main) {
                        binding.framelayoutContent.requestFocus()
                    }
                }
            }

            MainMenuItem.CHANNEL -> {
                // Without channel link data the option is ignored. This branch also leaves pane
                // visibility as it is.
                option.channelLinkVO?.let {
                    showPrimaryFragment(
                        fragment = ChannelFragment.newInstance(it.link, it.mainChannel)
                    )
                }
            }

            // Categories open in a separate activity rather than in a container of this screen.
            MainMenuItem.CATEGORY -> openCategory(option)

            MainMenuItem.LOGOUT_TAG -> startActivity(Intent(this, LogoutActivity::class.java))

            else -> {
                // ignore
            }
        }
    }

    /**
     * Nothing happens when the option has no linkVO; the category title is the option's name.
     */
    private fun openCategory(item: NavigationOption) {
        item.linkVO?.let { link ->
            link.getHref().let { url ->
                CategoryDetailActivity.open(this, item.name, url)
            }
        }
    }

    /**
     * WRAP_CONTENT lets the open menu size itself to its items.
     */
    private fun expandContentWidth() {
        binding.frameLayoutMenu.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        refreshContentView()
    }

    private fun collapseContentWidth() {
        // 70 dp, converted to pixels for this device, is the collapsed menu's width.
        binding.frameLayoutMenu.layoutParams.width = 70.dpToPx()
    }

    /**
     * Detaching and reattaching the fragment in each content container rebuilds its view with its
     * current state. Empty containers are skipped.
     */
    private fun removeFragments() {
        supportFragmentManager.findFragmentById(binding.framelayoutContent.id)?.apply {
            this@HomeActivity.supportFragmentManager
                .beginTransaction()
                .detach(this)
                .attach(this)
                .commit()
        }
        supportFragmentManager.findFragmentById(binding.framelayoutContentSubmenu.id)?.apply {
            this@HomeActivity.supportFragmentManager
                .beginTransaction()
                .detach(this)
                .attach(this)
                .commit()
        }
    }

    /**
     * A null URL, or one that fails to load, leaves the default blur image, because that drawable
     * is both placeholder and error. Other images are blurred with radius 60 before they are
     * shown.
     */
    fun loadBlurredBackground(imageUrl: String?) {
        // may be called before the layout has been inflated
        if (::binding.isInitialized) {
            Glide.with(binding.root.context)
                .load(imageUrl)
                .placeholder(R.drawable.home_default_blur_image)
                .error(R.drawable.home_default_blur_image)
                .apply(
                    RequestOptions
                    .bitmapTransform(BlurTransformation(60))
                ).into(binding.ivBlurBackground)
        }
    }

    /**
     * Also tells the menu through setShowU7d; refreshMainMenu reverses this through resetShowU7d.
     */
    fun setCurrentUrl(url: String) {
        currentUrl = url
        mainMenu.setShowU7d()
    }

    fun showChannelImage(imageUrl: String?, isMainChannel: Boolean) {
        this.imageUrl = imageUrl
        with(binding) {

            val isLocalImage = imageUrl?.let { Uri.parse(it).scheme } == ContentResolver.SCHEME_ANDROID_RESOURCE
            if (isLocalImage) {
                ivChannelLogo.setImageResource(theme.getLogoRes(imageUrl ?: ""))
            } else {
                Glide.with(this@HomeActivity)
                    .load(imageUrl)
                    .dontTransition()
                    .dontAnimate()
                    .into(ivChannelLogo)
            }

            // On the main channel the logo and red ellipse stay hidden even though the image was
            // loaded above; other channels show both.
            if (isMainChannel) {
                ivChannelLogo.visibility = GONE
                homeRedEllipse.visibility = GONE
            } else {
                ivChannelLogo.visibility = VISIBLE
                homeRedEllipse.visibility = VISIBLE
            }
        }
    }

    fun showHeaderImage(imageUrl: String?) {
        // into returns a non-null target, so ref is null only when imageUrl was null. In that case
        // the header view is hidden instead of keeping an old image.
        val ref = imageUrl?.let { img ->
            binding.ivNonBlurBackground.visibility = VISIBLE
            Glide.with(binding.root.context)
                .load(img)
                .error(R.drawable.home_default_blur_image)
                .into(binding.ivNonBlurBackground)
        }

        if (ref == null) {
            binding.ivNonBlurBackground.visibility = GONE
        }
    }

    fun showMenuPanel() {
        binding.homeShowFullScreen.visibility = VISIBLE
    }

    fun clearChannelImage() {
        with(binding) {
            ivChannelLogo.setImageDrawable(null)
            ivChannelLogo.visibility = GONE
            homeRedEllipse.visibility = GONE
        }
    }

    /**
     * Missing arguments fall back to currentUrl and ViewType.U7D; the result always lands in the
     * primary container.
     */
    fun showChannelDetail(
        title: String,
        viewType: ViewType? = null,
        url: String? = null,
        screenType: ScreenType? = null
    ) {
        showPrimaryFragment(
            fragment = U7dFragment.newInstance(
                url ?: currentUrl,
                true,
                viewType ?: ViewType.U7D,
                null,
                title,
                screenType
            )
        )
    }

    override fun onPanelClosed() {
        // ignore
    }

    override fun onPanelOpened() {
        // ignore
    }

    override fun getConsentHelper(): ConsentHelper = consentHelper

    override fun finishActivity() {
        finish()
    }

    /** The exit dialog's continue button: the app is left. */
    override fun onConfirm() {
        finish()
    }

    override fun focusContent() {
        binding.framelayoutContent.requestFocus()
    }

    /**
     * Hands the URL to the menu fragment, which performs the channel navigation.
     */
    @Deprecated("Debería usar usarse un navigate desde donde se llame esto")
    fun openUrl(url: String) {
        mainMenu.openChannelByUrl(url)
    }

    fun hideMenuPanel() {
        binding.homeShowFullScreen.visibility = GONE
    }

    inner class CastEventCallback : CastReceiverContext.EventCallback() {

        override fun onSenderDisconnected(eventInfo: SenderDisconnectedEventInfo) {
            super.onSenderDisconnected(eventInfo)
            val reason = eventInfo.disconnectReason
            // Only disconnects with reason code 1 are acted on; other reasons keep the app
            // running.
            if (reason == 1) {
                val castContext = CastReceiverContext.getInstance()
                // If there are no more senders, close the app's current task.
                if (castContext.senders.isEmpty()) {
                    // Unlike finish, this also removes the task from recents.
                    finishAndRemoveTask()
                }
            }
        }
    }

    fun refreshMainMenu() {
        mainMenu.resetShowU7d()
    }
}
