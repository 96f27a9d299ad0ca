/*
 * Contract for the change-password screen's view model. Field-format results come out through
 * getErrorTypeLiveData, request failures through getError, and the screen to open after an attempt
 * through getNavigationLiveData.
 */
package com.dorroria.atresplayer.tv.ui.home.menu.submenu.myaccount.changepassword

import androidx.lifecycle.LiveData
import com.dorroria.atresplayer.tv.util.NavigationTarget
import com.dorroria.atresplayer.tv.util.OneTimeEvent
import app.model.ErrorData
import app.model.PasswordError

interface ChangePasswordViewModel {

    fun init()

    /**
     * isCurrentPassword defaults to false, so a bare call checks the stricter new-password rule.
     */
    fun isValidPassword(password: String, isCurrentPassword: Boolean = false): Boolean

    fun validateNewPasswords(newPassword: String, confirmNewPassword: String)

    fun validatePassword(password: String, typePassword: ChangePasswordViewModelImpl.PasswordType)

    fun changePassword(currentPassword: String, newPassword: String, deleteSession: Boolean)

    fun getError(): LiveData<ErrorData>

    fun getErrorTypeLiveData(): LiveData<PasswordError>

    fun getNavigationLiveData(): LiveData<OneTimeEvent<NavigationTarget>>
}
