/*
 * Builds a flat map of string-valued analytics variables for an Adobe Mobile tracking call, where
 * numeric keys are turned into prefixed names such as "evar18" or "prop3". Nearly every setter
 * writes through putVariable and returns the same instance, and many are infix, so calls can be
 * chained without dots. A constructor preset can seed fixed defaults, and applyDefaults, setPage
 * and fillFromLaunchInfo fill larger groups of variables in one call. "no aplica" marks a value as
 * not applicable: it is stored but dropped when the map is read through getVisibleVariables or
 * getAllVariables. getAllVariables also merges in separately stored funnel data.
 */
package com.dorroria.atresplayer.tv.metrics.launch

import app.analytics.page.LaunchInfoData
import app.analytics.page.PageMetadata
import android.os.Build
import com.adobe.marketing.mobile.MobileCore
import com.dorroria.atresplayer.tv.util.DateUtils
import logging.Logger2
import app.util.dropFirstChar
import app.util.dropLastChar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class MetricsEvent {

    // ---- Enums ----

    enum class AgeRating(val value: String) {
        SIN("Sin restricción"),
        PLUS_7("+7"),
        PLUS_12("+12"),
        PLUS_16("+16"),
        PLUS_18("+18");

        companion object {
            /**
             * Matches the lowercased input against the lowercased constant names, so "PLUS_12" or
             * "plus_12" gives "+12". Any other text, including "+12" itself or "SIN", falls
             * through to the "Sin restricción" value.
             */
            fun parse(text: String): String = when (text.lowercase(Locale.ROOT)) {
                PLUS_7.name.lowercase(Locale.ROOT) -> PLUS_7.value
                PLUS_12.name.lowercase(Locale.ROOT) -> PLUS_12.value
                PLUS_16.name.lowercase(Locale.ROOT) -> PLUS_16.value
                PLUS_18.name.lowercase(Locale.ROOT) -> PLUS_18.value
                else -> SIN.value
            }
        }
    }

    /**
     * Holds the key routing lists that putVariable uses and the Preset enum that the constructor
     * accepts.
     */
    companion object Presets {
        // Keys that are also stored with the "prop" prefix
        private val propKeys = listOf("1", "2", "3", "4", "5", "7", "9")

        // Keys stored under their bare name instead of the "evar" prefix
        private val plainKeys = listOf("ingresos", "moneda")

        /**
         * ALL_DEFAULT makes the constructor seed the fixed defaults, and NONE starts with an empty
         * map.
         */
        enum class Preset {
            ALL_DEFAULT,
            NONE
        }
    }

    // ---- Fields ----

    private val variables = HashMap<String, String>()
    /**
     * Kept outside the variables map, so the visible-variable getters never return it. Only
     * setPageName and mergeFrom change it.
     */
    private var pageName: String = ""
    /**
     * Replaced as a whole by setFunnelData rather than merged. Any "no aplica" entries are
     * filtered out only when getAllVariables reads it.
     */
    private var funnelData: Map<String, String> = HashMap()

    // ---- Constructor ----

    constructor(values: Presets.Preset) {
        // Keys 1, 2 and 7 are in propKeys, so each of them is stored twice, as propN and as evarN.
        if (values == Presets.Preset.ALL_DEFAULT) {
            putVariable("1", "Atresplayer:AndroidTV")
            putVariable("2", "Atresplayer:AndroidTV")
            putVariable("6", "no aplica")
            putVariable("7", "Atresplayer:AndroidTV")
            putVariable("10", "Atresplayer")
            putVariable("11", "Atresplayer")
            // Reports the Adobe MobileCore extension version string.
            putVariable("12", MobileCore.extensionVersion())
            putVariable("17", AppConfig.environment())
            putVariable("19", "APP Android TV")
            putVariable("40", "Android TV")
            // applyDefaults later overwrites this "no" with the value from AppConfig.vpnStatus().
            putVariable("44", "no")
        }
    }

    // ---- Building (setters fluidos) ----

    infix fun setVariable8(value: String): MetricsEvent {
        putVariable("8", value)
        return this
    }

    /**
     * Like the other infix setters, this allows chains such as `e setVariable8 a` in the style
     * used by fillFromLaunchInfo. Key 9 is in propKeys, so the value lands in both prop9 and
     * evar9.
     */
    infix fun setVariable9(value: String): MetricsEvent {
        putVariable("9", value)
        return this
    }

    infix fun setVariable18(value: String): MetricsEvent {
        putVariable("18", value)
        return this
    }

    infix fun setVariable19(value: String): MetricsEvent {
        putVariable("19", value)
        return this
    }

    infix fun setVariable23(value: String): MetricsEvent {
        putVariable("23", value)
        return this
    }

    infix fun setVariable26(value: String): MetricsEvent {
        putVariable("26", value)
        return this
    }

    infix fun setVariable27(value: String): MetricsEvent {
        putVariable("27", value)
        return this
    }

    infix fun setVariable28(value: String): MetricsEvent {
        putVariable("28", value)
        return this
    }

    infix fun setVariable29(value: String): MetricsEvent {
        putVariable("29", value)
        return this
    }

    infix fun setVariable30(value: String): MetricsEvent {
        putVariable("30", value)
        return this
    }

    infix fun setVariable35(value: String): MetricsEvent {
        putVariable("35", value)
        return this
    }

    infix fun setVariable32(value: String): MetricsEvent {
        putVariable("32", value)
        return this
    }

    infix fun setVariable33(value: String): MetricsEvent {
        putVariable("33", value)
        return this
    }

    infix fun setVariable34(value: String): MetricsEvent {
        putVariable("34", value)
        return this
    }

    infix fun setVariable37(value: String): MetricsEvent {
        putVariable("37", value)
        return this
    }

    infix fun setVariable38(value: String): MetricsEvent {
        putVariable("38", value)
        return this
    }

    infix fun setVariable39(value: String): MetricsEvent {
        putVariable("39", value)
        return this
    }

    infix fun setVariable44(vpn: String): MetricsEvent {
        putVariable("44", vpn)
        return this
    }

    infix fun setVariable48(value: String): MetricsEvent {
        putVariable("48", value)
        return this
    }

    infix fun setVariable49(value: String): MetricsEvent {
        putVariable("49", value)
        return this
    }

    /**
     * Always stores "no aplica", so evar50 exists in the raw map but is dropped from the visible
     * output.
     */
    fun setVariable50(): MetricsEvent {
        putVariable("50", "no aplica")
        return this
    }

    infix fun setVariable51(value: String): MetricsEvent {
        putVariable("51", value)
        return this
    }

    infix fun setVariable53(value: String): MetricsEvent {
        putVariable("53", value)
        return this
    }

    infix fun setVariable54(value: String): MetricsEvent {
        putVariable("54", value)
        return this
    }

    infix fun setVariable66(value: String): MetricsEvent {
        putVariable("66", value)
        return this
    }

    fun setVariable70(): MetricsEvent {
        putVariable("70", "no")
        return this
    }

    infix fun setVariable71(value: String): MetricsEvent {
        putVariable("71", value)
        return this
    }

    infix fun setVariable80(value: String): MetricsEvent {
        putVariable("80", value)
        return this
    }

    /**
     * Adds a "paquete:" prefix, so "basic" becomes "paquete:basic".
     */
    infix fun setVariable82(value: String): MetricsEvent {
        putVariable("82", "paquete:$value")
        return this
    }

    /**
     * Adds a "promo:" prefix, so "x" is stored as "promo:x".
     */
    infix fun setVariable83(value: String): MetricsEvent {
        putVariable("83", "promo:$value")
        return this
    }

    infix fun setVariable87(value: String): MetricsEvent {
        putVariable("87", value)
        return this
    }

    /**
     * If only one side is given, the other side shows "no aplica". For example, national "ES" with
     * international null gives "ES | no aplica". Only when both are null does the value become the
     * plain "no aplica", which is then hidden on output.
     */
    fun setVariable88(national: String?, international: String?): MetricsEvent {
        putVariable(
            "88",
            if (national != null || international != null)
                "${national ?: "no aplica"} | ${international ?: "no aplica"}"
            else "no aplica"
        )
        return this
    }

    /**
     * Only the exact empty string is replaced. A blank value such as " " is stored unchanged.
     */
    fun setVariable89(value: String): MetricsEvent {
        if (value == "") {
            putVariable("89", "no aplica")
        } else {
            putVariable("89", value)
        }
        return this
    }

    fun setVariable93(value: String): MetricsEvent {
        putVariable("93", value)
        return this
    }

    /**
     * A null id is stored as "no aplica", so evar96 is left out of the visible output.
     */
    fun setVariable96(mcid: String?): MetricsEvent {
        putVariable("96", mcid ?: "no aplica")
        return this
    }

    fun setVariable100(value: String) : MetricsEvent {
        putVariable("100", value)
        return this
    }

    infix fun setVariable103(value: String): MetricsEvent {
        putVariable("103", value)
        return this
    }

    fun setVariable110(value: String): MetricsEvent {
        putVariable("110", value)
        return this
    }

    /**
     * Takes the environment name from AppConfig at call time. Key 17 from the constructor instead
     * holds AppConfig.environment().
     */
    fun setVariable113(): MetricsEvent {
        putVariable("113", AppConfig.environmentName())
        return this
    }

    /**
     * A null connection type becomes "no aplica" and is hidden on output.
     */
    fun setVariable132(connectionType: String?): MetricsEvent {
        putVariable("132", connectionType ?: "no aplica")
        return this
    }

    fun setVariable139(value: String) : MetricsEvent {
        putVariable("139", value)
        return this
    }

    // Keys in propKeys are also written as "prop"; plainKeys keep their bare name, the rest get "evar"
    fun putVariable(key: String, value:String) {
        // Routing example: key "3" is written to both prop3 and evar3, "ingresos" is written under
        // its bare name, and "80" is written only as evar80. A later write to the same key
        // overwrites the earlier value.
        if (propKeys.contains(key)) variables["prop$key"] = value
        if (plainKeys.contains(key)) variables[key] = value else variables["evar$key"] = value
    }

    /**
     * Uses a "list" prefix and skips the propKeys routing. getVariable never checks "list" names,
     * so these values can only be read back through the raw or visible maps.
     */
    fun putListVariable(key: String, value: String) {
        variables["list$key"] = value
    }

    /**
     * A chainable form of putVariable, for callers that choose the key number at runtime.
     */
    fun setNumberedVariable(number: String, value: String): MetricsEvent {
        putVariable(number, value)
        return this
    }

    /**
     * Builds level 3 from the stored key 2 value, for example "Atresplayer:AndroidTV" plus "home"
     * gives "Atresplayer:AndroidTV:home". It also copies the result into key 7.
     */
    fun appendValueTo3(value: Any): MetricsEvent {
        val newVariableValue = "${getVariable("2")}:${value}"
        putVariable("3", newVariableValue)
        setVariable7(newVariableValue)
        return this
    }

    /**
     * Reads key 3, so appendValueTo3 must run first for the levels to nest. Key 7 always ends up
     * holding the deepest level appended last.
     */
    fun appendValueTo4(value: Any): MetricsEvent {
        val newVariableValue = "${getVariable("3")}:${value}"
        putVariable("4", newVariableValue)
        setVariable7(newVariableValue)
        return this
    }

    fun appendValueTo5(value: Any): MetricsEvent {
        val newVariableValue = "${getVariable("4")}:${value}"
        putVariable("5", newVariableValue)
        setVariable7(newVariableValue)
        return this
    }

    /**
     * Turns every slash into a colon, then passes the result through dropFirstChar and
     * dropLastChar.
     */
    private fun encodeUrl(url: String): String {
        return url
            .replace("/", ":")
            .dropFirstChar()
            .dropLastChar()
    }

    fun setVariable7(value: String): MetricsEvent {
        putVariable("7", value)
        return this
    }

    /**
     * Fills three profile keys: 129 for type, 130 for id and 115 for age.
     */
    fun setProfile(profileType: String, profileId: String, profileAge: String): MetricsEvent {
        setProfileType(profileType)
        setProfileId(profileId)
        setProfileAge(profileAge)
        return this
    }

    private fun setProfileType(profileType: String) {
        putVariable("129",profileType)
    }

    private fun setProfileId(profileId: String) {
        putVariable("130",profileId)
    }

    private fun setProfileAge(profileAge: String) {
        putVariable("115",profileAge)
    }

    fun setPageType(pageType: String): MetricsEvent {
        putVariable("20",pageType)
        return this
    }

    /**
     * Derives section levels 3, 4 and 5 from the URL's path segments and the full path for key 7.
     * Any of them can come out as "no aplica" when the path is too short.
     */
    fun setPageUrlVariables(url: String): MetricsEvent {

        putVariable("3", buildSubsection(url, 2))
        putVariable("4", buildSubsection(url, 3))
        putVariable("5", buildSubsection(url, 4))

        setVariable7(buildPagePath(url))

        return this
    }

    /**
     * Uses the default-locale SimpleDateFormat with the timezone set to UTC, so the stored time
     * does not depend on the device timezone.
     */
    private fun setUtcDate(key:String, dateTimeFormat:String) :MetricsEvent{
        val sdf = SimpleDateFormat(dateTimeFormat)
        sdf.timeZone = TimeZone.getTimeZone("utc")
        val currentTime: String = sdf.format(Date())

        putVariable(key, currentTime)

        return this
    }

    /**
     * Example: "/series/drama/" loses its leading slash, becomes "series:drama:" and has its
     * trailing colon trimmed, giving "Atresplayer:AndroidTV:series:drama". Empty, blank or "/"
     * input gives just the root.
     */
    private fun buildPagePath(url: String) : String {
        if (url.isEmpty() || url.isBlank() || url == "/") {
            return "Atresplayer:AndroidTV"
        }

        val separivable:String  = if( url.startsWith("/") ) {
            url.substring(1).replace("/", ":")
        } else {
            url
        }

        val path:String = if( !separivable.endsWith(":") ) {
            "Atresplayer:AndroidTV:${separivable}"
        } else {
            "Atresplayer:AndroidTV:${separivable.substring(0, separivable.length - 1)}"
        }

        return path
    }

    /**
     * Example: "/series/drama/" splits into ["", "series", "drama"] after trailing empties are
     * dropped. Level 2 gives "Atresplayer:AndroidTV:series", level 3 adds ":drama", and level 4
     * exceeds the size of 3. Index 0 is always skipped.
     */
    private fun buildSubsection(url: String?, subsection: Int): String {
        if (url == null) return "no aplica"

        val result = url
            .split("/")
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()

        // An empty URL splits to an empty array, so every requested level returns "no aplica".
        if (subsection > result.size) return "no aplica"
        val subsectionName = StringBuilder("Atresplayer:AndroidTV")
        var subsectionLevel = 1
        while (subsectionLevel < subsection && subsectionLevel < result.size) {
            subsectionName.append(":").append(
                result[subsectionLevel]
            )
            ++subsectionLevel
        }
        return subsectionName.toString()
    }

    /**
     * Example: category "premium", ticket null and packages ["a","b"] give "premium |  no aplica |
     * a | b". The ticket fallback carries its own leading space.
     */
    fun setVariable6(
        category: String?,
        ticket: String?,
        packages: List<String>?
    ): MetricsEvent {

        var contentAccessStatus = "${category ?: "no aplica"} | ${ticket ?: " no aplica"}"
        contentAccessStatus += joinPackages(packages)

        putVariable("6", contentAccessStatus)

        return this
    }

    /**
     * Each package is prefixed with " | ", so the result attaches directly after the ticket part.
     * A null or empty list appends the fixed " |  no aplica" tail.
     */
    private fun joinPackages(packages: List<String>?): String {
        return if (packages.isNullOrEmpty()) {
            " |  no aplica"
        } else {
            packages.fold("") { acc, pkg -> "$acc | $pkg" }
        }
    }

    infix fun setVariable52(value: String): MetricsEvent {
        putVariable("52", value)
        return this
    }

    /**
     * Stores "cuponpromo:si" for true and "cuponpromo:no" for false in key 84.
     */
    fun setCouponPromo(value:Boolean) : MetricsEvent {
        val couponPromoValue = "${value.let { if (it) "si" else "no"  } }"
        val couponPromoMsg = "cuponpromo:${couponPromoValue}"

        putVariable("84",couponPromoMsg)
        return this
    }

    /**
     * Returns Unit rather than the builder, so it cannot be used in a chain. Key 56 gets the
     * current UTC time in "yyyy/MM/dd|HH:mm" form.
     */
    fun setCurrentDate() {
        setUtcDate("56", "yyyy/MM/dd|HH:mm")
    }

    infix fun setVideoId(idVideo: String): MetricsEvent {
        putVariable("143", idVideo)
        return this
    }

    /**
     * A null id leaves key 94 untouched. Otherwise it stores "paqueteID:" followed by the id.
     */
    fun setPackageId(packageId: String?): MetricsEvent {
        packageId?.let {
            val idPackagePrefix = "paqueteID:${packageId}"
            putVariable("94", idPackagePrefix)
        }

        return this
    }

    /**
     * Manufacturer, model and OS release go to keys 73, 74 and 75, with a "no aplica" fallback.
     */
    fun setDeviceInfo(): MetricsEvent {
        putVariable("73", Build.MANUFACTURER ?: "no aplica")
        putVariable("74", Build.MODEL ?: "no aplica")
        putVariable("75", Build.VERSION.RELEASE ?: "no aplica")
        return this
    }

    /**
     * Copies every raw entry of the other event, including "no aplica" values, over same-named
     * keys, and takes its pageName. Funnel data is not copied.
     */
    infix fun mergeFrom(launchMetadataBuilder: MetricsEvent): MetricsEvent {
        val otherVariables = launchMetadataBuilder.getVariables()
        otherVariables.keys.forEach {
            this.variables[it] = otherVariables.getValue(it)
        }
        this.pageName = launchMetadataBuilder.getPageName()
        return this
    }

    /**
     * Null fields become "no aplica", while a missing creator falls back to a fixed name. For live
     * content, season and episode are forced to "no aplica" whatever launchInfo holds.
     */
    fun fillFromLaunchInfo(launchInfo: LaunchInfoData): MetricsEvent {

        setVariable18(launchInfo.name ?: "no aplica") setVariable19 "APP Android TV"
        setVariable27(launchInfo.format ?: "no aplica") setVideoId launchInfo.idVideo
        if( launchInfo.isLive ) {
            setVariable28("no aplica") setVariable29 "no aplica"
        } else {
            setVariable28(launchInfo.season ?: "no aplica") setVariable29 ( launchInfo.episodeNumber ?: "no aplica")
        }
        // Must run after 18, 27, 28 and 29 are set. For example, "Serie X", "Drama", season "2"
        // and episode "5" give "Serie X | Drama | 2 | 5".
        setVariable30("${getVariable18() as String} | ${getVariable27()} | ${getVariable28()} | ${getVariable29()}")
        setVariable32(launchInfo.type ?: "no aplica")
        setVariable33(launchInfo.joinGenres(" | ") ?: "no aplica")
        setVariable34(launchInfo.channel ?: "no aplica")
        setVariable35(launchInfo.creator ?: "Velrilix")
        setVariable37(launchInfo.videoType ?: "no aplica")
        setVariable38(launchInfo.formattedDuration) setVariable39 (if( launchInfo.isLive ) "Directo" else "No Directo")
        setVariable48("AndroidTV")
        setVariable49("si")
        setVariable23(launchInfo.category ?: "no aplica") setVariable103 (launchInfo.videoAge)

        return this
    }

    /**
     * "ingresos" is in plainKeys, so the amount is stored under that bare name. A null amount is
     * ignored.
     */
    fun addAmount(amount: String?) : MetricsEvent {
        amount?.let {
            Logger2.debugLogger.log("add Amount")
            putVariable("ingresos", amount)
        }
        return this
    }

    /**
     * Like addAmount, this stores the value under the bare "moneda" key and ignores null.
     */
    fun addCurrency(currency: String?) : MetricsEvent {
        currency?.let {
            Logger2.debugLogger.log("add Currency")
            putVariable("moneda", currency)
        }
        return this
    }

    fun setPageUrl(url: String?): MetricsEvent {
        setVariable8(url?.let { encodeUrl(it) } ?: "no aplica")
        return this
    }

    /**
     * A null id leaves evar81 unchanged.
     */
    fun setSubscriptionId(subscriptionId: String?): MetricsEvent{
        subscriptionId?.let {
            Logger2.debugLogger.log("Subscription id")
            putVariable("81", subscriptionId)
        }
        return this
    }

    /**
     * Inverts the flag: accepted consent stores "0" and refused stores "1". The value goes both to
     * the raw "cm.ssf" entry and to evar72. Null changes nothing.
     */
    fun updateDmpConsent(acceptConsent: Boolean?) : MetricsEvent {
        acceptConsent?.let {
            Logger2.debugLogger.log("updateDmpConsent")
           val value =  if (it) "0" else "1"
            variables["cm.ssf"] = value

            putVariable("72", value)
        }
        return this
    }

    /**
     * The error text and funnel step are joined without a separator after "error". For example,
     * "404" and "pago" give "error404pago".
     */
    fun setErrorLinkName(error: String?, lastFunnelStep: String): MetricsEvent {
        if (error != null) {
            putVariable("21", "error$error$lastFunnelStep")
        }
        return this
    }

    // Drops "no aplica" values, except for evar27
    private fun visibleVariables(): Map<String, String> {
        return variables.filter { it.value != "no aplica" || it.key == "evar27" }
    }

    private fun visibleFunnelData(): Map<String, String> {
        return funnelData.filterValues { it != "no aplica" }
    }

    fun getVisibleVariables(): Map<String, String> {
        return visibleVariables()
    }

    /**
     * Funnel data is added after the variables, so on a shared key the funnel value wins.
     */
    fun getAllVariables(): Map<String, String> {
        return HashMap<String, String>().apply {
            putAll(visibleVariables())
            putAll(visibleFunnelData())
        }
    }

    /**
     * Keeps a reference to the given map rather than copying its entries.
     */
    fun setFunnelData(funnelData: Map<String, String>) : MetricsEvent {
        this.funnelData = funnelData
        return this
    }

    /**
     * Writes "list1", which is separate from the prop1 and evar1 entries seeded by the
     * constructor.
     */
    infix fun setVariable1(value: String) : MetricsEvent{
        putListVariable("1", value)
        return this
    }

    fun getPageName(): String {
        return pageName
    }

    fun getVariable27(): String? {
        return getVariable("27")
    }

    fun getVariable28(): String? {
        return getVariable("28")
    }

    fun getVariable29(): String? {
        return getVariable("29")
    }

    /**
     * Returns "no aplica" when key 7 is null, empty or already "no aplica", and the stored value
     * otherwise.
     */
    fun getVariable7OrDefault(): String {
        return if( getVariable("7").isNullOrEmpty() || getVariable("7") == "no aplica" )
            "no aplica"
        else getVariable("7")!!
    }

    fun getVariable7()  : String? {
        return getVariable("7")
    }

    fun getVariable18(): String? {
        return getVariable("18")
    }

    fun getVariable8(): String? {
        return getVariable("8")
    }

    fun getVariable130()  : String? {
        return getVariable("130")
    }

    /**
     * Checks the bare name first, then evarN, then propN, so keys stored twice through propKeys
     * return the evar copy.
     */
    fun getVariable(key: String): String? {
        return variables[key] ?: variables["evar$key"] ?: variables["prop$key"]
    }

    /**
     * Returns the live backing map, so later writes to this event show up in the returned object.
     */
    fun getVariables() : Map<String, String> {
        return variables
    }

    /**
     * Removes only evar21, which both setLinkName and setErrorLinkName write.
     */
    fun clearVariable21() {
        variables.remove("evar21")
    }

    /**
     * A null page changes nothing. The title falls back from pageTitle to formatTitle to "no
     * aplica". A missing URL becomes "", so levels 3 to 5 read "no aplica" and key 7 gets the root
     * path. Missing dates become 0, which setPublicationDates skips.
     */
    fun setPage(page: PageMetadata?): MetricsEvent {

        page?.let {
            val title = page.pageTitle ?: (page.formatTitle ?: "no aplica")
            setVariable8(title)
            setVariable26((page.formatTitle ?: "no aplica"))

            val url = page.url ?: ""

            setPageUrlVariables(url)

            val publicationDate = page.publicationDate ?: 0L
            val lastModifiedDate = page.lastModifiedDate ?: 0L
            setPublicationDates(publicationDate, lastModifiedDate)

            setVariable88(page.nationalValue, page.internationalValue)

            setPageType(page.pageType ?: "no aplica")

        }
        return this
    }

    fun setPageName(value: String) : MetricsEvent{
        this.pageName = value
        return this
    }

    /**
     * Zero means that no date is present, so the related keys keep any earlier value. The
     * publication date and time go to keys 13 and 14, and the modification date and time to 15 and
     * 16.
     */
    fun setPublicationDates(
        publication: Long,
        modified: Long
    ): MetricsEvent {
        if (publication != 0L) {
            putVariable("13", DateUtils.formatTimestamp(publication, "ddMMyyyy"))
            putVariable("14", DateUtils.formatTimestamp(publication, "HH:mm"))
        }

        if (modified != 0L) {
            putVariable("15", DateUtils.formatTimestamp(modified, "ddMMyyyy"))
            putVariable("16", DateUtils.formatTimestamp(modified, "HH:mm"))
        }
        return this
    }

    /**
     * Fills values that change per call: the current date, device details and the VPN status,
     * which replaces the constructor's "no" in key 44.
     */
    fun applyDefaults() : MetricsEvent{
        setVariable50()
        setCurrentDate()
        setVariable70()
        setDeviceInfo()
        setVariable44(AppConfig.vpnStatus())
        return this
    }

    /**
     * Null leaves any existing evar21, such as an error link name, in place.
     */
    fun setLinkName(linkName : String?) : MetricsEvent{
        linkName?.let {
            putVariable("21", linkName)
        }
        return this
    }
}
