package com.dorroria.atresplayer.tv.ui.login.login

/**
 * An activity that hosts LoginFragment and closes itself when the login flow is over.
 */
interface LoginHost {
    fun onLoginFinished()
}
