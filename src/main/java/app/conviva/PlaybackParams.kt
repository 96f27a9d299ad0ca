/*
 * Collects playback and analytics settings for one stream into an immutable Parcelable. A Builder
 * takes the required values in its constructor and optional ones through chained setters, and
 * build hands itself to the secondary constructor, which copies its fields. writeToParcel writes
 * strings, two string maps and a nested DrmSupport in a fixed order, and the Parcel constructor,
 * reached through ParamsCreator, reads them back in that same order. Map values are flattened to
 * strings on write, so after a round trip every value is a String, and entries with a null or
 * empty key or value are dropped on read.
 */
package app.conviva

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

class PlaybackParams private constructor(
    val customerKey: String?,
    val gatewayUrl: String?,
    val userId: String?,
    val playerName: String,
    val appVersion: String?,
    val streamUrl: String?,
    val access: String?,
    val isStarOver: String,
    val sourceType: String,
    val customMetadata: HashMap<String, Any>?,
    val isLive: String?,
    val assetName: String?,
    val duration: String?,
    private val metadataAdv: HashMap<String, Any>?,
    val adServerUrl: String,
    val userPackages: String,
    val deviceAssetPlay: DrmSupport?
):Parcelable {

    /**
     * Copies builder state; starOver becomes isStarOver and metadata becomes customMetadata.
     */
    constructor(builder: Builder): this(
        builder.customerKey,
        builder.gatewayUrl,
        builder.userId,
        builder.playerName,
        builder.appVersion,
        builder.streamUrl,
        builder.access,
        builder.starOver,
        builder.sourceType,
        builder.metadata,
        builder.isLive,
        builder.assetName,
        builder.duration,
        builder.metadataAdv,
        builder.adServerUrl,
        builder.userPackages,
        builder.drmSupport,
        )

    // Named arguments are evaluated in the order written, which must match the parcel layout
    constructor(parcel: Parcel) : this(
        customerKey = parcel.readString(),
        gatewayUrl = parcel.readString(),
        userId = parcel.readString()?:"",
        playerName = parcel.readString()?:"",
        appVersion = parcel.readString(),
        streamUrl = parcel.readString(),
        access = parcel.readString(),
        isStarOver = parcel.readString()?:"",
        sourceType = parcel.readString()?:"",
        isLive = parcel.readString(),
        assetName = parcel.readString(),
        duration = parcel.readString(),
        customMetadata = CREATOR.readMap(parcel),
        metadataAdv = CREATOR.readMap(parcel),
        adServerUrl = parcel.readString()?:"",
        userPackages = parcel.readString()?:"",
        deviceAssetPlay = readDrmSupport(parcel)
    )

    override fun describeContents(): Int = 0

    /**
     * The order here must match the Parcel constructor: both handle isLive, assetName and duration
     * before the two maps, unlike the primary constructor's parameter order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(customerKey)
        writeString(gatewayUrl)
        writeString(userId)
        writeString(playerName)
        writeString(appVersion)
        writeString(streamUrl)
        writeString(access)
        writeString(isStarOver)
        writeString(sourceType)
        writeString(isLive)
        writeString(assetName)
        writeString(duration)
        // Resolves to this class's two-argument writeMap, which takes the parcel explicitly.
        writeMap(parcel,customMetadata)
        writeMap(parcel,metadataAdv)
        writeString(adServerUrl)
        writeString(userPackages)
        // A null DrmSupport is encoded by writeParcelable itself, and readDrmSupport then returns
        // null for it.
        writeParcelable(deviceAssetPlay, flags)
    }

    /**
     * Layout is a 1 marker, the entry count, then a key and a value string per entry; a null map
     * writes only 0. Example: {a=5} writes 1, 1, "a", "5".
     */
    private fun writeMap(parcel: Parcel, map: HashMap<String, Any>?){
        if( map != null){
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            for (entry in map) {
                parcel.writeString(entry.key)
                // Values are stored through toString, so non-String values lose their type across
                // the parcel.
                parcel.writeString(entry.value.toString())
            }
        }
        else{
            parcel.writeInt(0)
        }
    }

    /**
     * The constructor holds the values a caller must supply; the rest have defaults and setters
     * that each return this builder for chaining.
     */
    class Builder(
        internal val customerKey: String?,
        internal val gatewayUrl: String?,
        internal val playerName: String,
        internal val isLive: String?,
        internal val assetName: String?,
        internal val duration: String?,
        internal val metadata: HashMap<String, Any>,
        internal val metadataAdv: HashMap<String, Any>,
        internal val sourceType: String,
    ){
        internal var userId: String? = null
        internal var appVersion: String? = null
        internal var streamUrl: String? = null
        internal var access: String? = null
        /**
         * Defaults to the text "false" rather than null because isStarOver is non-nullable.
         */
        internal var starOver: String = "false"
        internal var adServerUrl: String = ""
        internal var userPackages: String = ""
        internal var drmSupport: DrmSupport? = null

        fun build(): PlaybackParams {
            return PlaybackParams(this)
        }

        fun setAdServerUrl(adServerlUrl: String): Builder {
            this.adServerUrl = adServerlUrl
            return this
        }

        fun setAppVersion(appVersion: String): Builder {
            this.appVersion = appVersion
            return this
        }

        fun setDrmSupport(deviceAssetPlay: DrmSupport?): Builder {
            this.drmSupport = deviceAssetPlay
            return this
        }

        fun setIsStarOver(isStarOver: String): Builder{
            this.starOver = isStarOver
            return this
        }

        fun setStreamUrl(streamUrl: String): Builder {
            this.streamUrl = streamUrl
            return this
        }

        fun setAccess(access: String?): Builder{
            this.access = access
            return this
        }

        fun setUserId(userId: String): Builder {
            this.userId = userId
            return this
        }

        fun setUserPackages(purchasesPackages: String): Builder {
            this.userPackages = purchasesPackages
            return this
        }
    }

    /**
     * Exposed through the companion's CREATOR field; its readMap is also called by the Parcel
     * constructor for both maps.
     */
    class ParamsCreator : Parcelable.Creator<PlaybackParams> {

        override fun createFromParcel(parcel: Parcel): PlaybackParams {
            return PlaybackParams(parcel)
        }

        override fun newArray(size: Int): Array<PlaybackParams?> {
            return arrayOfNulls(size)
        }

        fun readMap(parcel: Parcel): HashMap<String, Any>? {
            val flag = parcel.readInt()
            // Only a marker of 1 means a map follows; any other value yields null.
            return if(flag == 1) {
                val size = parcel.readInt()

                // Every pair is read even when skipped, which keeps later fields aligned. Example:
                // a count of 2 where one value is empty reads both pairs but keeps one entry.
                HashMap<String, Any>(size).apply {
                    repeat(size){
                        val key = parcel.readString()
                        val value = parcel.readString()
                        if(!key.isNullOrEmpty() && !value.isNullOrEmpty()){
                            set(key, value)
                        }
                    }
                }
            } else{
                null
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParamsCreator()

        /**
         * Read drm support model from parcel
         */
        @Suppress("DEPRECATION")
        private fun readDrmSupport(parcel: Parcel): DrmSupport?{
            // API 33 adds the typed readParcelable overload; older versions use the deprecated
            // untyped call with an as? cast, so an object of another type becomes null.
            if (Build.VERSION.SDK_INT >= 33) {
                return parcel.readParcelable(DrmSupport::class.java.classLoader,
                    DrmSupport::class.java
                )
            }
            else{
                return parcel.readParcelable<Parcelable>(DrmSupport::class.java.classLoader) as? DrmSupport
            }
        }
    }
}
