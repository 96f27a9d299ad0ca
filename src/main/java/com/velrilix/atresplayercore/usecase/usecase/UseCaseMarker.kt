/*
 * Declares a marker interface that has no members.
 */
package com.velrilix.atresplayercore.usecase.usecase

interface UseCaseMarker
