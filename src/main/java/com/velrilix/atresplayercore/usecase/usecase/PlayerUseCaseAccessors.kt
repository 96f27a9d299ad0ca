package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.entity.ChannelPropertyDTO
import com.velrilix.atresplayercore.data.entity.PageClipDTO
import com.velrilix.atresplayercore.data.entity.PageEpisodeDTO
import com.velrilix.atresplayercore.data.entity.PageLiveDTO
import com.velrilix.atresplayercore.usecase.entity.PageClipBO
import com.velrilix.atresplayercore.usecase.entity.PageEpisodeBO
import com.velrilix.atresplayercore.usecase.entity.PageLiveBO
import com.velrilix.atresplayercore.usecase.entity.UserDataBO
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer

/**
 * Reach into PlayerUseCaseImpl for the function objects beside it (PurchaseChangeCheck, the page
 * mappers and DrmPropertyMapperRef).
 */
internal fun accessLoginUseCase(playerUseCase: PlayerUseCaseImpl): LoginUseCase =
    playerUseCase.loginUseCase

internal fun accessPageEpisode(
    playerUseCase: PlayerUseCaseImpl,
    pageEpisodeDTO: PageEpisodeDTO,
    channelProperty: ChannelPropertyDTO
): PageEpisodeBO = playerUseCase.toPageEpisodeBO(pageEpisodeDTO, channelProperty)

internal fun accessPageClip(
    playerUseCase: PlayerUseCaseImpl,
    pageClipDTO: PageClipDTO,
    channelProperty: ChannelPropertyDTO
): PageClipBO = playerUseCase.toPageClipBO(pageClipDTO, channelProperty)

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

/**
 * Emits true once the reloaded user data has arrived, as PurchaseChangeCheck expects.
 */
internal class TrueObservableFactory(private val userData: UserDataBO) : ObservableSource<Boolean> {
    override fun subscribe(observer: Observer<in Boolean>) {
        Observable.just(true).subscribe(observer)
    }
}
