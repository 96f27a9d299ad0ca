/*
 * Gives the change-password fragment's binding views and view model streams the names the fragment
 * reads them by. Each property only forwards to a binding field or a view model getter and adds no
 * logic of its own.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword

import androidx.lifecycle.LiveData
import app.databinding.FragmentChangePasswordBinding
import app.model.ErrorData
import app.model.PasswordError
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.dorroria.atresplayer.tv.util.OneTimeEvent

// The change-password form's views and view model state, by the names the fragment uses.

internal val FragmentChangePasswordBinding.currentPasswordInput get() = changePasswordTextCurrentPassword
/**
 * Only the new and confirm fields have a show container and show image. The current-password field
 * is reached through its input alone.
 */
internal val FragmentChangePasswordBinding.newPasswordContainer get() = containerShowNewPassword
internal val FragmentChangePasswordBinding.confirmNewPasswordContainer get() = containerShowConfirmNewPassword
internal val FragmentChangePasswordBinding.changePasswordImgShowNewPassword get() = imgShowNewPassword
internal val FragmentChangePasswordBinding.changePasswordImgShowConfirmNewPassword get() = imgShowConfirmNewPassword
internal val FragmentChangePasswordBinding.logoutDevicesCheckbox get() = checkboxLogoutDevices

/**
 * Each read calls the getter again, so the returned LiveData is whatever the view model hands out
 * at that moment.
 */
internal val ChangePasswordViewModel.errorTypeLiveData: LiveData<PasswordError> get() = getErrorTypeLiveData()
internal val ChangePasswordViewModel.navigationLiveData: LiveData<OneTimeEvent<NavigationTarget>> get() = getNavigationLiveData()
internal val ChangePasswordViewModel.error: LiveData<ErrorData> get() = getError()
