/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package com.velrilix.atresplayercore.usecase.usecase

interface UseCaseMarkerA
