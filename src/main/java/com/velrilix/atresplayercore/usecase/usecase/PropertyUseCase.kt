/*
 * Declares a property use case interface that has no members.
 */
package com.velrilix.atresplayercore.usecase.usecase

interface PropertyUseCase
