/*
 * Injects an Android Context and implements ChangeMarketingUseCase without adding members of its
 * own.
 */
package com.velrilix.atresplayercore.usecase.usecase

import android.content.Context
import javax.inject.Inject

class AppContextHolder @Inject constructor(
    private val context: Context
) : ChangeMarketingUseCase
