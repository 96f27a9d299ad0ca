package com.velrilix.atresplayercore.usecase.usecase

/**
 * Class in charge to use de DELETE ACCOUNT
 */
interface DeleteAccountUseCase {
}
