/*
 * Bundles four consent groups, each a nullable SibboCmpConsentBO, so any group may be absent.
 */
package com.velrilix.atresplayercore.usecase.entity

data class SibboCmpAllConsentsBO(
    val purposeConsents: SibboCmpConsentBO?,
    val specialFeaturesOptions: SibboCmpConsentBO?,
    val publisherCustomPurposes: SibboCmpConsentBO?,
    val vendors: SibboCmpConsentBO?,
)
