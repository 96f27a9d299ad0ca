/*
 * Builds the key-value payload for one funnel analytics event in five slots, evar76, evar77,
 * evar78, evar79 and evar86, which hold the process type, the step with its funnel value, the
 * status, the access point and the episode origin. Both constructors seed every slot with no
 * aplica, and the full constructor then formats each enum as key:value and stores it. The factory
 * methods leave the tracker they are called on unchanged and return a new one, using either the
 * remembered access point or the one passed in. Episode origin text lives in a companion field
 * shared by all instances.
 */
package app.analytics.event

import android.text.TextUtils
import app.util.valueIf

class FunnelTracker {

    companion object {

        /**
         * Written by logFunnelOrigin and by every call of the full constructor; the factories that
         * forward episode data pass its current value to the new tracker.
         */
        private var episodeData: String? = null

        /**
         * Substitutes no_aplica, with an underscore, for a null or empty part and appends the
         * separator unless the part is last.
         */
        private fun formatPart(value: String?, isLast: Boolean): String {
            if (!isLast) return (if (value.isNullOrEmpty()) "no_aplica" else value) + " | "
            else return if (value.isNullOrEmpty()) "no_aplica" else value
        }

        fun logFunnelOrigin(title: String?, formatTitle: String?, currentSeason: String?,
                            numberEpisode: Int?, channel: String?) {

            // For example, title Serie, formatTitle null, season T1, episode 3 and channel C1 give
            // origenFunnel:Serie | no_aplica | T1 | 3 | C1. An episode number of 0 is treated like
            // null.
            episodeData = (
                "origenFunnel:" +
                    formatPart(title, false) +
                    formatPart(formatTitle, false) +
                    formatPart(currentSeason, false) +
                    formatPart(if (numberEpisode != null && numberEpisode != 0) numberEpisode
                                    .toString() else null, false) +
                    formatPart(channel, true)
            )
        }
        fun joinPackageChange(oldFrequency: String, oldPackage: String,
                              newFrequency: String, newPackage: String): String {
            // For example, Mensual, Premium Nacional, Anual and Premium Internacional give Mensual
            // Premium Nacional | Anual Premium Internacional; no part is checked for emptiness.
            return "$oldFrequency $oldPackage | $newFrequency $newPackage"
        }

        fun clearEpisodeData() {
            // Clears only the shared text; evar86 values already stored in trackers keep what they
            // hold.
            episodeData = null
        }

    }

    private val separator = ":"
    private val pairSeparator = " | "
    /**
     * Differs from the companion's no_aplica; formatEntry compares against this exact text to
     * decide whether to drop the key.
     */
    private val defaultValue = "no aplica"
    private val keyPrefix = "evar"
    /**
     * Maps slot name to stored text, for example evar77 to paso2:pago; after either constructor it
     * holds all five slots.
     */
    private val values: HashMap<String, String>
    /**
     * Set by storeAccessPoint and updateAccessPoint, and passed on by the factories that take no
     * access point argument.
     */
    private var accessPoint: FunnelKeys.AccessPoint? = null

    private fun orDefault(value: String?): String {
        // Treats null, empty and the literal text null as missing: the condition goes to valueIf
        // with the value, and a null result falls back to defaultValue, so an absent enum becomes
        // no aplica.
        return (!value.isNullOrEmpty() &&
             (value != "null")).valueIf(value) ?: defaultValue

    }


    private fun formatEntry(key: String, value: String): String {
        // Returns no aplica without its key, so an empty slot reads the same whatever its key. For
        // example, (estado, conversion) gives estado:conversion, while (estado, no aplica) gives
        // no aplica.
        if ((defaultValue == value)) {
            return value
        }
        return key + separator + value
    }

    /**
     * Serialises writes made through store on this tracker. The key is the prefix plus the number,
     * so 76 becomes evar76, and an empty value is replaced by defaultValue.
     */
    @Synchronized
    private fun store(keyNumber: Int, value: String) {
        val cleanValue = (TextUtils.isEmpty(value)).valueIf(defaultValue) ?: value
        values[keyPrefix + keyNumber] = cleanValue
    }


    private fun storeProcessType(value: FunnelKeys.ProcessType?) {
        // For example, LOGIN stores tipoproceso:login in evar76, and null stores no aplica.
        store(76, formatEntry("tipoproceso", orDefault(value?.toString())))
    }

    private fun storeFunnelValue(funnel: FunnelKeys.FunnelStep, value: FunnelKeys.FunnelValue?) {
        // The step text becomes the key, so FUNNEL_2 with FUNNEL_PURCHASE_PAYMENT stores
        // paso2:pago in evar77.
        store(77, formatEntry(funnel.toString(), orDefault(value?.toString())))
    }

    private fun storeStatus(value: FunnelKeys.FunnelStatus?) {
        store(78, formatEntry("estado", orDefault(value?.toString())))
    }

    private fun storeAccessPoint(value: FunnelKeys.AccessPoint?) {
        // Kept before storing so that later factory calls without an access point argument reuse
        // it; a null argument clears it.
        accessPoint = value
        store(79, formatEntry("puntoacceso", orDefault(value?.toString())))
    }

    private fun withEpisodeData(value: String?): FunnelTracker {
        // Writes the shared companion field, not an instance copy, so a null argument sets no
        // aplica for every later forwarding tracker. evar86 gets the bare text with no key.
        val data = value ?: defaultValue
        episodeData = data
        store(86, data)
        return this
    }

    /**
     * Stores the access point in this tracker (evar79) and returns this tracker.
     */
    fun withAccessPoint(value: FunnelKeys.AccessPoint?): FunnelTracker {
        storeAccessPoint(value)
        return this
    }

    constructor(
        processType: FunnelKeys.ProcessType,
        funnelKeyValue: FunnelKeys.FunnelStep,
        funnelValue: FunnelKeys.FunnelValue,
        status: FunnelKeys.FunnelStatus,
        accessPoint: FunnelKeys.AccessPoint?,
        episodeData: String? = null, ) {
        // The map must exist before resetValues and the store calls write into it; the steps that
        // follow overwrite all five slots.
        this.values = HashMap()
        resetValues()
        storeProcessType(processType)
        storeFunnelValue(funnelKeyValue, funnelValue)
        storeStatus(status)
        storeAccessPoint(accessPoint)
        withEpisodeData(episodeData)
    }

    constructor() {
        // Skips withEpisodeData, so the shared origin text and the access point stay untouched and
        // every slot stays no aplica.
        this.values = HashMap()
        resetValues()
    }

    fun unsubscribeFunnel5(funnelValue: FunnelKeys.FunnelValue): FunnelTracker {
        // Result: evar76 tipoproceso:bajapaquete, evar77 paso5 with the given value, evar78
        // estado:intermedio, evar79 from the remembered access point or no aplica, and evar86 no
        // aplica.
        return FunnelTracker(
            FunnelKeys.ProcessType.UNSUSCRIBE,
            FunnelKeys.FunnelStep.FUNNEL_5,
            funnelValue,
            FunnelKeys.FunnelStatus.MIDDLE,
            accessPoint
        )
    }


    fun loginSmartTv(): FunnelTracker {
        // Forwards the shared origin text, so an origin logged before carries into this event.
        return FunnelTracker(
            FunnelKeys.ProcessType.LOGIN_SMART_TV,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.FUNNEL_ACCESS,
            FunnelKeys.FunnelStatus.START,
            accessPoint,
            episodeData
        )
    }

    fun reactivateSubscription(): FunnelTracker {
        // Builds the same five values as forReactivation.
        return FunnelTracker(
            FunnelKeys.ProcessType.REACTIVATE_SUBSCRIPTION,
            FunnelKeys.FunnelStep.FUNNEL_2,
            FunnelKeys.FunnelValue.CONFIRM_REACTIVATE_SUBSCRIPTION,
            FunnelKeys.FunnelStatus.CONVERSION,
            accessPoint
        )
    }

    /**
     * Resets only the five slots; the remembered access point and the shared origin text keep
     * their values.
     */
    fun resetValues() {
        store(76, defaultValue)
        store(77, defaultValue)
        store(78, defaultValue)
        store(79, defaultValue)
        store(86, defaultValue)
    }

    fun crossgradeUpdateStart(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        // The parameter shadows the field, so the remembered access point is ignored. It builds
        // the same values as forCrossgrade.
        return FunnelTracker(
            FunnelKeys.ProcessType.UPDATE_ACOUNT,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.FUNNEL_CROSSGRADE_UPDATE,
            FunnelKeys.FunnelStatus.START,
            accessPoint
        )
    }

    fun login(): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.LOGIN,
            FunnelKeys.FunnelStep.FUNNEL_2,
            FunnelKeys.FunnelValue.FUNNEL_LOGIN,
            FunnelKeys.FunnelStatus.CONVERSION,
            accessPoint,
            episodeData
        )
    }

    fun loginError(): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.LOGIN,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.FUNNEL_LOGIN,
            FunnelKeys.FunnelStatus.ERROR,
            accessPoint,
            episodeData
        )
    }

    /**
     * Both getters return the live map, not a copy, so later store or resetValues calls show
     * through them; valuesMap only narrows the type to read-only.
     */
    val hashValues: HashMap<String, String>
        get() = values

    val valuesMap: Map<String, String>
        get() = values

    fun proceedPurchaseConfirmation(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.PROCEED_PURCHASE,
            FunnelKeys.FunnelStep.FUNNEL_3,
            FunnelKeys.FunnelValue.FUNNEL_PURCHASE_CONFIRMATION,
            FunnelKeys.FunnelStatus.CONVERSION,
            accessPoint,
            episodeData
        )
    }

    fun proceedPackageSelection(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.PROCEED_PURCHASE,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.FUNNEL_PURCHASE_PACKAGE_SELECTION,
            FunnelKeys.FunnelStatus.START,
            accessPoint,
            episodeData
        )
    }

    fun proceedPayment(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.PROCEED_PURCHASE,
            FunnelKeys.FunnelStep.FUNNEL_2,
            FunnelKeys.FunnelValue.FUNNEL_PURCHASE_PAYMENT,
            FunnelKeys.FunnelStatus.MIDDLE,
            accessPoint,
            episodeData
        )
    }

    fun forgotPassword(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        // FUNNEL_NULL prints as plain paso, so evar77 becomes paso:recuperarcontrasena.
        return FunnelTracker(
            FunnelKeys.ProcessType.LOGIN,
            FunnelKeys.FunnelStep.FUNNEL_NULL,
            FunnelKeys.FunnelValue.FUNNEL_FORGOT_PASSWORD,
            FunnelKeys.FunnelStatus.START,
            accessPoint,
            episodeData
        )
    }

    /**
     * Changes only the field used by later factory calls; evar79 of this tracker keeps its stored
     * text.
     */
    fun updateAccessPoint(accessPoint: FunnelKeys.AccessPoint?) {
        this.accessPoint = accessPoint
    }

    fun notRenovate(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        // Builds the same values as forCancelRenewal.
        return FunnelTracker(
            FunnelKeys.ProcessType.UNSUSCRIBE,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.FUNNEL_CLICK_NOT_RENOVATE,
            FunnelKeys.FunnelStatus.START,
            accessPoint
        )
    }

    fun purchaseConfirmation(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        // Builds the same values as forCrossgradeCompleted.
        return FunnelTracker(
            FunnelKeys.ProcessType.UPDATE_ACOUNT,
            FunnelKeys.FunnelStep.FUNNEL_3,
            FunnelKeys.FunnelValue.FUNNEL_PURCHASE_CONFIRMATION,
            FunnelKeys.FunnelStatus.CONVERSION,
            accessPoint
        )
    }

    fun purchasePayment(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        // Builds the same values as forCrossgradePurchase.
        return FunnelTracker(
            FunnelKeys.ProcessType.UPDATE_ACOUNT,
            FunnelKeys.FunnelStep.FUNNEL_2,
            FunnelKeys.FunnelValue.FUNNEL_PURCHASE_PAYMENT,
            FunnelKeys.FunnelStatus.MIDDLE,
            accessPoint
        )
    }

    fun loginRegister(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.LOGIN,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.FUNNEL_LOGIN_REGISTER,
            FunnelKeys.FunnelStatus.START,
            accessPoint,
            episodeData
        )
    }

    fun reactivate(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.REACTIVATE_SUBSCRIPTION,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.REACTIVATE_SUBSCRIPTION,
            FunnelKeys.FunnelStatus.START,
            accessPoint
        )
    }

    fun cancelDowngrade(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        // Builds the same values as forCancelDowngrade.
        return FunnelTracker(
            FunnelKeys.ProcessType.CANCEL_DOWNGRADE,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.FUNNEL_CANCEL_DOWNGRADE,
            FunnelKeys.FunnelStatus.START,
            accessPoint,
        )
    }

    fun cancelDowngradeConfirmation(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.CANCEL_DOWNGRADE,
            FunnelKeys.FunnelStep.FUNNEL_2,
            FunnelKeys.FunnelValue.FUNNEL_CANCEL_DOWNGRADE_CONFIRMATION,
            FunnelKeys.FunnelStatus.CONVERSION,
            accessPoint,
        )
    }

   fun clickCancelSubscription(): FunnelTracker {
        // Matches forCancelSubscription, except that the access point comes from the field.
        return FunnelTracker(
            FunnelKeys.ProcessType.UNSUSCRIBE,
            FunnelKeys.FunnelStep.FUNNEL_6,
            FunnelKeys.FunnelValue.FUNNEL_CLICK_CANCEL_SUSCRIPTION,
            FunnelKeys.FunnelStatus.CONVERSION,
            accessPoint
        )
    }

    fun unsubscribeMiddle(funnelValue: FunnelKeys.FunnelValue): FunnelTracker {
        // Matches unsubscribeFunnel5 but at step paso3.
        return FunnelTracker(
            FunnelKeys.ProcessType.UNSUSCRIBE,
            FunnelKeys.FunnelStep.FUNNEL_3,
            funnelValue,
            FunnelKeys.FunnelStatus.MIDDLE,
            accessPoint
        )
    }

    fun unsubscribeWithValue(funnelValue: FunnelKeys.FunnelValue): FunnelTracker {
        // Matches unsubscribeFunnel5 but at step paso2.
        return FunnelTracker(
            FunnelKeys.ProcessType.UNSUSCRIBE,
            FunnelKeys.FunnelStep.FUNNEL_2,
            funnelValue,
            FunnelKeys.FunnelStatus.MIDDLE,
            accessPoint
        )
    }


    /**
     * Builds a tracker that holds only the access point; the other slots stay "no aplica".
     */
    fun withAccessPointOnly(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        val tracker = FunnelTracker()
        // storeAccessPoint is private but reachable on another instance of this class; only evar79
        // and that tracker's field change.
        tracker.storeAccessPoint(accessPoint)
        return tracker
    }

    /**
     * A crossgrade chosen on the subscriptions screen: the update flow starts.
     */
    fun forCrossgrade(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.UPDATE_ACOUNT,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.FUNNEL_CROSSGRADE_UPDATE,
            FunnelKeys.FunnelStatus.START,
            accessPoint
        )
    }

    /**
     * The store confirmed the products of a crossgrade: the update flow reaches payment.
     */
    fun forCrossgradePurchase(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.UPDATE_ACOUNT,
            FunnelKeys.FunnelStep.FUNNEL_2,
            FunnelKeys.FunnelValue.FUNNEL_PURCHASE_PAYMENT,
            FunnelKeys.FunnelStatus.MIDDLE,
            accessPoint
        )
    }

    /**
     * A crossgrade purchase went through: the update flow converts.
     */
    fun forCrossgradeCompleted(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.UPDATE_ACOUNT,
            FunnelKeys.FunnelStep.FUNNEL_3,
            FunnelKeys.FunnelValue.FUNNEL_PURCHASE_CONFIRMATION,
            FunnelKeys.FunnelStatus.CONVERSION,
            accessPoint
        )
    }

    /**
     * A package chosen for a new subscription: the purchase flow starts.
     */
    fun forSubscription(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        // Unlike proceedPackageSelection, passes no origin text, so the shared field is reset to
        // no aplica.
        return FunnelTracker(
            FunnelKeys.ProcessType.PROCEED_PURCHASE,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.FUNNEL_PURCHASE_PACKAGE_SELECTION,
            FunnelKeys.FunnelStatus.START,
            accessPoint
        )
    }

    /**
     * "Do not renew" chosen: the unsubscribe flow starts.
     */
    fun forCancelRenewal(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.UNSUSCRIBE,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.FUNNEL_CLICK_NOT_RENOVATE,
            FunnelKeys.FunnelStatus.START,
            accessPoint
        )
    }

    /**
     * The cancellation was confirmed: the unsubscribe flow converts.
     */
    fun forCancelSubscription(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        // Uses the argument rather than the remembered field, which is the one difference from
        // clickCancelSubscription.
        return FunnelTracker(
            FunnelKeys.ProcessType.UNSUSCRIBE,
            FunnelKeys.FunnelStep.FUNNEL_6,
            FunnelKeys.FunnelValue.FUNNEL_CLICK_CANCEL_SUSCRIPTION,
            FunnelKeys.FunnelStatus.CONVERSION,
            accessPoint
        )
    }

    /**
     * Cancelling a scheduled downgrade starts.
     */
    fun forCancelDowngrade(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.CANCEL_DOWNGRADE,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.FUNNEL_CANCEL_DOWNGRADE,
            FunnelKeys.FunnelStatus.START,
            accessPoint
        )
    }

    /**
     * The scheduled downgrade was cancelled: the flow converts.
     */
    fun forCancelDowngradeCompleted(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.CANCEL_DOWNGRADE,
            FunnelKeys.FunnelStep.FUNNEL_2,
            FunnelKeys.FunnelValue.FUNNEL_CANCEL_DOWNGRADE_CONFIRMATION,
            FunnelKeys.FunnelStatus.CONVERSION,
            accessPoint
        )
    }

    /**
     * Reactivating a cancelled subscription starts.
     */
    fun forReactivate(accessPoint: FunnelKeys.AccessPoint?): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.REACTIVATE_SUBSCRIPTION,
            FunnelKeys.FunnelStep.FUNNEL_1,
            FunnelKeys.FunnelValue.REACTIVATE_SUBSCRIPTION,
            FunnelKeys.FunnelStatus.START,
            accessPoint
        )
    }

    /**
     * The subscription was reactivated; keeps this tracker's access point.
     */
    fun forReactivation(): FunnelTracker {
        return FunnelTracker(
            FunnelKeys.ProcessType.REACTIVATE_SUBSCRIPTION,
            FunnelKeys.FunnelStep.FUNNEL_2,
            FunnelKeys.FunnelValue.CONFIRM_REACTIVATE_SUBSCRIPTION,
            FunnelKeys.FunnelStatus.CONVERSION,
            accessPoint
        )
    }
}
