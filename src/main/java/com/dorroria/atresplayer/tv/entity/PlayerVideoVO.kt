package com.dorroria.atresplayer.tv.entity

import app.model.AdvGoogle
import app.model.AgeRating
import app.model.ComscoreInfo
import app.model.ConvivaVO
import app.model.FreeWheelVO as FreeWheelVo
import app.model.ItemRowVO
import app.model.Language
import app.model.LaunchVO
import app.model.LinkVO
import app.model.Milestone
import app.model.WatchNext

/**
 * Entity for video
 */

data class PlayerVideoVO(val id: String,
                         val ageRating: AgeRating?,
                         val type: String?,
                         val videoType: String?,
                         val contentType: String?,
                         val episodeUrl: String?,
                         val metricType: String?,
                         val title: String,
                         val description: String,
                         val formatTitle: String,
                         val formatId: String,
                         val imgPoster: String?,
                         val imgLogo: String?,
                         val channelImageUrl: String?,
                         val geoblocked: Boolean,
                         val live: Boolean,
                         var sourceUrl: String,
                         val licenseUrl: String?,
                         var freeWheel: FreeWheelVo?,
                         val launch: LaunchVO?,
                         val conviva: ConvivaVO?,
                         val comscore: ComscoreInfo?,
                         val duration: Float,
                         val progress: Float,
                         val timeVideoStartOver: Long?,
                         val extras: List<Int>,
                         val milestonesVO: List<Milestone>,
                         val videoPageUrl: String?,
                         val nextUrlVideo: String?,
                         val nextVideo: ItemRowVO?,
                         val watchNext: WatchNext?,
                         val recommendedFormats: String?,
                         val maxQuality: Int,
                         val advGoogleVO: AdvGoogle?,
                         val monoChapter: Boolean,
                         val sourceUrlVideoStarOver: String?,
                         val numberEpisode: Int?,
                         val numberSeason: Int?,
                         var sourceAtemeLive: String?,
                         var sourceAtemeStartover: String?,
                         val metadataUrl: String?,
                         val videoTypeLive: String?,
                         val atemeDisable: Boolean,
                         val descriptionUrl: String?,
                         val fastChannel: Boolean,
                         val coofficialLanguage: Language?,
                         val formatUrl: String?,
                         val nextContentLink: LinkVO?)
