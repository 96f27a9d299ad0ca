package com.dorroria.atresplayer.tv.ui.useralert

/**
 * The alert view model as AlertBannerPresenter implements it; screens that only read alerts hold
 * it through UserAlertViewModelContract.
 */
interface UserAlertViewModel : UserAlertViewModelContract
