/*
 * Lists five options: close, create, create-or-change, change or subscription.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class ProfileConcurrentOptions {
    CLOSE, CREATE, CREATE_OR_CHANGE, CHANGE, SUBSCRIPTION
}
