/*
 * Fixed set of ten response values, named as destinations or outcomes after login.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class LoginNavigationResponse {
    HOME,
    BACK,
    ADD_ITEM_GO_CART,
    ADD_ITEM_NO_OFFER_GO_CART,
    GO_SELECTOR,
    INTERNATIONAL,
    GO_SELECTOR_PREMIUM,
    CMP_PACKAGES_CONTINUE,
    CMP_PACKAGES_MUST_BUY,
    BTN_PREMIUM_MENU
}
