/*
 * Top-level internal functions that let other code in the module reach members of
 * PlayerUseCaseImpl; each one forwards its arguments to the matching member and returns that
 * result unchanged, adding no logic of its own.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.data.entity.PageClipDTO
import com.velrilix.atresplayercore.data.entity.PageEpisodeDTO
import com.velrilix.atresplayercore.data.entity.PageLiveDTO
import com.velrilix.atresplayercore.usecase.entity.PageClipBO
import com.velrilix.atresplayercore.usecase.entity.PageEpisodeBO
import com.velrilix.atresplayercore.usecase.entity.PageLiveBO

/**
 * Reach into PlayerUseCaseImpl for the function objects beside it (PurchaseChangeCheck, the page
 * mappers and DrmPropertyMapperRef).
 */
internal fun accessLoginUseCase(playerUseCase: PlayerUseCaseImpl): LoginUseCase =
    playerUseCase.loginUseCase

/**
 * Maps an episode page, with the channel property found for it, through
 * PlayerUseCaseImpl.toPageEpisodeBO.
 */
internal fun accessPageEpisode(
    playerUseCase: PlayerUseCaseImpl,
    pageEpisodeDTO: PageEpisodeDTO,
    channelProperty: ChannelPropertyDTO
): PageEpisodeBO = playerUseCase.toPageEpisodeBO(pageEpisodeDTO, channelProperty)

/**
 * Same forwarding for a clip page, through toPageClipBO.
 */
internal fun accessPageClip(
    playerUseCase: PlayerUseCaseImpl,
    pageClipDTO: PageClipDTO,
    channelProperty: ChannelPropertyDTO
): PageClipBO = playerUseCase.toPageClipBO(pageClipDTO, channelProperty)

/**
 * Same forwarding for a live page, through toPageLiveBO.
 */
internal fun accessPageLive(
    playerUseCase: PlayerUseCaseImpl,
    pageLiveDTO: PageLiveDTO,
    channelProperty: ChannelPropertyDTO
): PageLiveBO = playerUseCase.toPageLiveBO(pageLiveDTO, channelProperty)

/**
 * The DRM flag as getPlayerVideo maps it: the support answer negated.
 */
internal fun accessWithDrm(playerUseCase: PlayerUseCaseImpl, withDrm: Boolean): Boolean =
    playerUseCase.negate(withDrm)
