/*
 * Names the screens and checks a navigation request can point to, from HOME and LOGIN to consent
 * and premium checks.
 */
package com.dorroria.atresplayer.tv.util

enum class NavigationTarget {
    HOME,
    LOGIN,
    PASSWORD_RECOVERY,
    PASSWORD_RECOVERY_SENT,
    CLOSE,
    CHECK_CONTENT,
    MUST_BUY,
    MUST_BUY_BTN_PREMIUM,
    MUST_BUY_CMP,
    MY_ACCOUNT,
    OPTIONAL_CMP,
    FORCE_CMP,
    CHECK_CMP_CONSENT,
    CLOSE_SESSION,
    PROFILES,
    CONTINUE_CMP_OK,
    CHECK_USER_PREMIUM
}
