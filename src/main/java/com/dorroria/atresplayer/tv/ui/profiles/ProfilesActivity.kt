/*
 * Hosts the profile picker and decides where to go once a profile is chosen. Callers come in
 * through the companion's start functions, which put a ProfileNavigation value into the intent and
 * start the screen either directly or through an ActivityResultLauncher. onCreate reads that value
 * back, hands it to ProfilesFragment, and then observes the view model's navigation LiveData: HOME
 * opens DeeplinkService's launcher and BACK runs the default back handling. The user's own back
 * press is swallowed, so the screen closes itself through the BACK navigation event.
 */
package com.dorroria.atresplayer.tv.ui.profiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import app.databinding.ProfilesActivityBinding
import com.dorroria.atresplayer.tv.di.BaseActivity
import com.dorroria.atresplayer.tv.ui.deeplink.DeeplinkService

class ProfilesActivity : BaseActivity() {

    companion object ProfileNavigator {
        private fun launchActivity(
                context: Context,
                profileNavigation: ProfilesNavigationSource.ProfileNavigation
        ) {
            val intent = Intent(context, ProfilesActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task and drops the
            // activities above it instead of stacking a second picker; the for-result path below
            // sets no flags.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("PROFILE_NAVIGATION_EXTRA_KEY", profileNavigation)
            context.startActivity(intent)
        }

        private fun launchActivityForResult(context: Context,
                                            profileNavigation: ProfilesNavigationSource.ProfileNavigation,
                                            activityResultLauncher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(context, ProfilesActivity::class.java)
            intent.putExtra("PROFILE_NAVIGATION_EXTRA_KEY", profileNavigation)
            activityResultLauncher.launch(intent)
        }

        /**
         * With no launcher, which is the default, this is a plain start; with one, the caller gets
         * a result when the picker closes.
         */
        fun startHome(context: Context, activityResultLauncher: ActivityResultLauncher<Intent>? = null){
            activityResultLauncher?.let {
                launchActivityForResult(context, ProfilesNavigationSource.ProfileNavigation.HOME, it)
            }?: launchActivity(context, ProfilesNavigationSource.ProfileNavigation.HOME)
        }

        fun startBack(context: Context, activityResultLauncher: ActivityResultLauncher<Intent>?) {
            activityResultLauncher?.let {
                launchActivityForResult(context, ProfilesNavigationSource.ProfileNavigation.BACK, it)
            }?: launchActivity(context, ProfilesNavigationSource.ProfileNavigation.BACK)
        }

        /**
         * Lets the user switch profile and come back to the caller with the result.
         */
        fun launch(context: Context, activityResultLauncher: ActivityResultLauncher<Intent>) =
            startBack(context, activityResultLauncher)
    }

    private val viewModel: ProfilesNavigationSource by lazy {
        ViewModelProvider(this, viewModelFactory).get(ProfilesViewModel::class.java)
    }

    private lateinit var binding: ProfilesActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfilesActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The fragment is replaced on every onCreate, including recreation, and
        // executePendingTransactions runs the commit at once rather than on a later main-loop
        // pass.
        supportFragmentManager.beginTransaction().replace(binding.profilesContainer.id, ProfilesFragment.newInstance(profileNavigation, "PROFILE_ACTIVITY")).commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()

        viewModel.apply {
            navigation.observe(this@ProfilesActivity) {
                when (it) {
                    ProfilesNavigationSource.ProfileNavigation.HOME -> DeeplinkService.Launcher.launch(this@ProfilesActivity)

                    // Calls the base class directly because this class's own onBackPressed
                    // override does nothing; this is how BACK closes the screen.
                    ProfilesNavigationSource.ProfileNavigation.BACK -> super.onBackPressed()
                    else -> {
                        // no-op - at this point, one of the two above cases should be executed
                    }
                }
            }
        }
    }

    /**
     * Read from the intent on each access; a missing extra, or one of another type, falls back to
     * HOME.
     */
    private val profileNavigation: ProfilesNavigationSource.ProfileNavigation
        get() = (intent.getSerializableExtra("PROFILE_NAVIGATION_EXTRA_KEY") as? ProfilesNavigationSource.ProfileNavigation)
                ?: ProfilesNavigationSource.ProfileNavigation.HOME

    override fun onBackPressed() {
        // no back press action allowed on this screen
    }

    override fun isCmpSkipped(): Boolean = true

    override fun isUserAlertsDisabled(): Boolean = true
}
