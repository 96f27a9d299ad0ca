package com.velrilix.atresplayercore.usecase.entity

/**
 * Holds one video's playback data as a data class, so equals, hashCode, toString and copy come
 * from every constructor property, including atemeDisable. Only atemeDisable can be reassigned
 * after construction, and it starts false. coofficialLanguage defaults to null. Three separate
 * source lists exist: sources, sourceAtemeLive and sourceAtemeStartover. The id, titles,
 * description, formatId, flags and milestones list must not be null.
 */
data class PlayerVideoBO(
    val id: String,
    val ageRating: AgeCalificationBO?,
    val type: String?,
    val videoType: String?,
    val metricType: String?,
    val title: String,
    val description: String,
    val formatTitle: String,
    val formatId: String,
    val imgPoster: String?,
    val imgLogo: String?,
    val positionLogo: String?,
    val channel: ChannelPropertyBO?,
    val geoblocked: Boolean,
    val live: Boolean,
    val sources: List<SourceBO>?,
    val autoplay: Boolean?,
    val freeWheel: FreeWheelBO?,
    val launch: LaunchBO?,
    val conviva: ConvivaBO?,
    val comscore: ComscoreBO?,
    val duration: Float?,
    val progress: Float?,
    val timeVideoStartOver: Long?,
    val maxQuality: String?,
    val playMaxQuality: Int?,
    val milestones: List<MilestonesBO>,
    val nextVideo: ItemRowBO?,
    val watchNext: WatchNextBO?,
    val userInfo: UserInfoBO?,
    val sourceAtemeLive: List<SourceBO>?,
    val sourceAtemeStartover: List<SourceBO>?,
    val metadataUrl: String?,
    val videoTypeLive: String?,
    var atemeDisable: Boolean = false,
    val fastChannel: Boolean,
    val coofficialLanguage: String? = null
)
