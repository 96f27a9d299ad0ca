package app.mapper

import app.model.ProcessType
import app.payment2.PurchaseChangeType
import com.velrilix.atresplayercore.usecase.entity.CrossgradeType
import javax.inject.Inject

/**
 * Translates a crossgrade kind into the purchase process it starts and into the store's
 * subscription change mode.
 */
class CrossgradeProcessMapper @Inject constructor() {

    fun crossgradeToProcess(crossgradeType: CrossgradeType): ProcessType = when (crossgradeType) {
        CrossgradeType.CROSSGRADE -> ProcessType.PROCESS_CROSSGRADE
        CrossgradeType.UPGRADE -> ProcessType.PROCESS_UPGRADE
        CrossgradeType.DOWNGRADE -> ProcessType.PROCESS_DOWNGRADE
    }

    fun crossgradeToProrationMode(crossgradeType: CrossgradeType): PurchaseChangeType =
        when (crossgradeType) {
            CrossgradeType.CROSSGRADE -> PurchaseChangeType.CROSSGRADE
            CrossgradeType.UPGRADE -> PurchaseChangeType.UPGRADE
            CrossgradeType.DOWNGRADE -> PurchaseChangeType.DOWNGRADE
        }

    /**
     * Only upgrades and downgrades have a mode of their own; any other change of plan is a
     * crossgrade.
     */
    fun processToProrationMode(processType: ProcessType): PurchaseChangeType = when (processType) {
        ProcessType.PROCESS_UPGRADE -> PurchaseChangeType.UPGRADE
        ProcessType.PROCESS_DOWNGRADE -> PurchaseChangeType.DOWNGRADE
        else -> PurchaseChangeType.CROSSGRADE
    }
}
