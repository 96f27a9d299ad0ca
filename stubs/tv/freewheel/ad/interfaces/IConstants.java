// Stand-in for FreeWheel's IConstants (not served by any registry): the names of ad events, info
// keys and capabilities, read from a context's constants, and the enums the app passes to the ad
// SDK. Only the members the app uses are declared.
package tv.freewheel.ad.interfaces;

public interface IConstants {

    enum VideoState { PLAYING, PAUSED, STOPPED, COMPLETED }

    enum ActivityState { STARTED, RESUMED, PAUSED, STOPPED, RESTARTED }

    enum TimePositionClass { PREROLL, MIDROLL, POSTROLL }

    enum CapabilityStatus { ON, OFF }

    enum IdType { CUSTOM }

    enum VideoAssetDurationType { EXACT, VARIABLE }

    enum VideoAssetAutoPlayType { ATTENDED, NONE }

    enum RequestMode { ON_DEMAND, LIVE }

    enum ParameterLevel { GLOBAL }

    enum FWFriendlyObstructionPurpose { OTHER }

    String EVENT_REQUEST_COMPLETE();

    String EVENT_ERROR();

    String EVENT_RESELLER_NO_AD();

    String EVENT_AD_LOADED();

    String EVENT_AD_STARTED();

    String EVENT_AD_BUFFERING_START();

    String EVENT_AD_BUFFERING_END();

    String EVENT_SLOT_STARTED();

    String EVENT_SLOT_ENDED();

    String EVENT_AD_IMPRESSION();

    String EVENT_AD_IMPRESSION_END();

    String EVENT_AD_PAUSE();

    String EVENT_AD_RESUME();

    String EVENT_AD_CLICK();

    String EVENT_REQUEST_CONTENT_VIDEO_PAUSE();

    String EVENT_REQUEST_CONTENT_VIDEO_RESUME();

    String EVENT_TYPE_IMPRESSION();

    String INFO_KEY_SUCCESS();

    String INFO_KEY_SLOT_CUSTOM_ID();

    String INFO_KEY_AD_ID();

    String INFO_KEY_ADINSTANCE();

    String INFO_KEY_ERROR_CODE();

    String INFO_KEY_ERROR_INFO();

    String ADUNIT_PREROLL();

    String ADUNIT_MIDROLL();

    String ADUNIT_POSTROLL();

    String CAPABILITY_RESET_EXCLUSIVITY();

    String CAPABILITY_RECORD_VIDEO_VIEW();
}
