/*
 * Shows one Google Ad Manager banner built from an AdvGoogle and an AdType passed as arguments.
 * onViewCreated reads the arguments, creates the ad view, asks the view model to load and observes
 * adVisibility: false starts loadAd, while true removes the fragment. loadAd takes the banner size
 * and unit path from the ad type and adds consent and targeting to the request. A loaded ad shows
 * the frame, and overlay types also schedule their removal; a failure removes the fragment.
 * Removal finds the fragment by the TAG_FRAGMENT_ADS tag.
 */
package com.dorroria.atresplayer.tv.ui.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import consent.LaunchConsentProvider
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.databinding.AdsSupportBinding
import dagger.android.support.AndroidSupportInjection
import logging.Logger2
import app.model.AdvGoogle
import javax.inject.Inject
import javax.inject.Named

class AdFragment : Fragment(), HasAndroidInjector {

  companion object {
    /**
     * onViewCreated reads these values back under the same keys.
     */
    fun newInstance(
        advGoogleVO: AdvGoogle, adType: AdType, clickableContainer: Boolean,
        ecid: String
    ): AdFragment {
      return AdFragment().apply {
        arguments = Bundle().apply {
          putSerializable("ARG_ADV_GOOGLE", advGoogleVO)
          putSerializable("ARG_AD_TYPE", adType)
          putBoolean("ARG_CLICKABLE", clickableContainer)
          putString("ARG_ECID", ecid)
        }
      }
    }
  }

  @Inject
  lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

  @Inject
  @Named("TV")
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var adDisplayConsentUtils: LaunchConsentProvider

  /**
   * It is first used in onViewCreated, after onAttach has injected the factory.
   */
  private val viewModel: AdViewModel by lazy {
    ViewModelProvider(this, viewModelFactory)[AdsConsentViewModel::class.java]
  }

  private var adView: AdManagerAdView? = null
  private var binding: AdsSupportBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView has cleared binding.
   */
  private val bindingActivity get() = binding!!

  private var advGoogleVO: AdvGoogle? = null
  private var adType: AdType? = null

  override fun androidInjector(): DispatchingAndroidInjector<Any> {
    return childFragmentInjector
  }

  /**
   * Injection runs before super.onAttach, so the injected fields are set before any later callback
   * reads them.
   */
  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): LinearLayout {
    binding = AdsSupportBinding.inflate(inflater, container, false)
    return bindingActivity.root
  }

  /**
   * The ad view is destroyed and dropped with the view, so a later loadAd returns early on the
   * null adView.
   */
  override fun onDestroyView() {
    adView?.destroy()
    adView = null
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Logger2.info("loadAdFrame onViewCreated")
    adView = AdManagerAdView(requireContext())
    advGoogleVO = arguments?.get("ARG_ADV_GOOGLE") as? AdvGoogle
    adType = arguments?.get("ARG_AD_TYPE") as? AdType
    // If the clickable argument is missing, the container stays clickable.
    bindingActivity.constraintContainer.setIsViewClickable(arguments?.get("ARG_CLICKABLE") as? Boolean ?: true)

    viewModel.loadAds()
    viewModel.adVisibility.observe(viewLifecycleOwner) { handleAdVisibility(it) }
  }

  /**
   * A null value is ignored.
   */
  private fun handleAdVisibility(adVisibility: Boolean?) {
    adVisibility?.let {
      if (!adVisibility) {
        loadAd()
      } else {
        hideAdFragment()
      }
    }
  }

  /**
   * Size depends only on the kind of ad: both pause types get 300x200 and both overlay types get
   * 728x90.
   */
  private fun getAdSize(value: AdType): AdSize {
    return when (value) {
      AdType.PAUSE_720 -> {
        AdSize(300, 200)
      }
      AdType.PAUSE_1080 -> {
        AdSize(300, 200)
      }
      AdType.OVERLAY_720 -> {
        AdSize(728, 90)
      }
      AdType.OVERLAY_1080 -> {
        AdSize(728, 90)
      }
    }
  }

  /**
   * Prefixes the unit path by kind on the object returned by copy(), e.g. adUnit "/home" becomes
   * "/adpause/home" for a pause type.
   */
  private fun createAdVo(advGoogleVO: AdvGoogle, adType: AdType): AdvGoogle {
    val advGoogleUnit = advGoogleVO.copy()
    when (adType) {
      AdType.PAUSE_720 -> {
        advGoogleUnit.adUnit = "/adpause" + advGoogleVO.adUnit
      }
      AdType.PAUSE_1080 -> {
        advGoogleUnit.adUnit = "/adpause" + advGoogleVO.adUnit
      }
      AdType.OVERLAY_720 -> {
        advGoogleUnit.adUnit = "/overlay" + advGoogleVO.adUnit
      }
      AdType.OVERLAY_1080 -> {
        advGoogleUnit.adUnit = "/overlay" + advGoogleVO.adUnit
      }
    }
    return advGoogleUnit
  }

  private fun hideOverlayAfterDelay() {
      hideAdFragment()
  }

  /**
   * Ignored for pause ads.
   */
  fun hideOverlayAd() {
    if (adType == AdType.OVERLAY_720 || adType == AdType.OVERLAY_1080) {
      hideAdFragment()
    }
  }

  private fun loadAd() {
    // Returns without loading when there is no ad view or no AdvGoogle.
    val adView = adView ?: return
    advGoogleVO?.let {
      // Without an ad type the unit suffix stays null
      val advGoogleUnit = adType?.let { adType ->
        adView.setAdSizes(getAdSize(adType))
        createAdVo(it, adType)
      }
      adView.adUnitId = "/YOUR_NETWORK_CODE/your_ad_unit" + advGoogleUnit?.adUnit

      bindingActivity.adsFrame.apply {
        addView(adView)
      }
      // A failure removes the fragment. Every error except code 3 is also reported to Crashlytics
      // with its message and cause.
      adView.adListener = object : AdListener() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
          super.onAdFailedToLoad(loadAdError)
          Logger2.debug(
            "loadAdFrame GAM Ad Failed to load ${loadAdError.code} - ${loadAdError.message}"
          )
          hideAdFragment()
          if (loadAdError.code != 3) {
            FirebaseCrashlytics.getInstance().recordException(
              Exception(
                "loadAdFrame GAM Ad failed to load with code: ${loadAdError.code}, message: ${loadAdError.message} " +
                        "and cause: ${loadAdError.cause}"
              )
            )
          }
        }

        override fun onAdLoaded() {
          super.onAdLoaded()
          Logger2.info("loadAdFrame GAM onAdLoaded")
          // binding is read with ?. because the load finishes later and onDestroyView may already
          // have cleared it.
          binding?.adsFrame?.visibility = View.VISIBLE
          scheduleOverlayHide()
        }
      }

      val adRequest = AdManagerAdRequest.Builder()
      // A publisher provided id is set only when the consent provider returns a value. Each
      // key-value pair becomes custom targeting.
      adDisplayConsentUtils.getConsentedValue()?.let {adRequest.setPublisherProvidedId(it)}
      it.keyValues?.forEach { item ->
        adRequest.addCustomTargeting(item.key, item.value)
      }
      adRequest.setContentUrl("https://www.tvportal.example" + it.url)
      adView.loadAd(adRequest.build())
    }
  }

  /**
   * Only overlay ads are removed on a timer. Pause ads stay until hideAdFragment runs, for example
   * when adVisibility turns true.
   */
  private fun scheduleOverlayHide() {
      if (adType == AdType.OVERLAY_720 || adType == AdType.OVERLAY_1080) {
          Handler(Looper.getMainLooper()).postDelayed({
              hideOverlayAfterDelay()
          }, 10000) // 10 seconds delay
      }
  }

  /**
   * Removes whichever fragment carries the TAG_FRAGMENT_ADS tag, not necessarily this instance.
   * Does nothing when detached or when no fragment has that tag. commitAllowingStateLoss lets the
   * removal go ahead after state is saved.
   */
  fun hideAdFragment() {
    activity?.supportFragmentManager ?: return
    val fragment = activity?.supportFragmentManager?.findFragmentByTag("TAG_FRAGMENT_ADS") ?: return
    activity?.supportFragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
  }
}
