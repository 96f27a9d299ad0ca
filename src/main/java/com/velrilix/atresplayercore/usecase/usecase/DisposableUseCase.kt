/*
 * Declares an empty marker interface for disposable handling, with no members.
 */
package com.velrilix.atresplayercore.usecase.usecase

interface DisposableUseCase
