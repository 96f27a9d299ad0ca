/*
 * Declares an empty deprecated interface with no operations.
 */
package com.velrilix.atresplayercore.usecase.usecase

import kotlin.ReplaceWith

@Deprecated(
    "Not use",
    ReplaceWith("NotificationUseCase.kt")
)
interface NotificationUseCase
