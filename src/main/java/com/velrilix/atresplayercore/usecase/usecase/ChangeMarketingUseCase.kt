/*
 * Declares an empty marker interface for marketing changes, with no members.
 */
package com.velrilix.atresplayercore.usecase.usecase

interface ChangeMarketingUseCase
