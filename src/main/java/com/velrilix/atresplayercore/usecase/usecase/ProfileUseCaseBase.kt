/*
 * Declares a profile use case interface that has no members.
 */
package com.velrilix.atresplayercore.usecase.usecase

interface ProfileUseCaseBase
