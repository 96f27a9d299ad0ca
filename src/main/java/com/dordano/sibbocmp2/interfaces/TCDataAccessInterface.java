package com.dordano.sibbocmp2.interfaces;

/**
 * Read access to the stored consent data: the IABTCF_ values under their TCF key names and this
 * library's own Sibbo_ and CMP_VISIT values.
 */
public interface TCDataAccessInterface {
    String getCMPLastVisitDate();

    int getIABTCFCmpSdkID();

    int getIABTCFCmpSdkVersion();

    int getIABTCFPolicyVersion();

    int getIABTCFUseNonStandardStacks();

    int getIABTCFGdprApplies();

    int getIABTCFPurposeOneTreatment();

    String getIABTCFAddtlConsent();

    String getIABTCFPublisherCC();

    String getIABTCFTCString();

    String getIABTCFVendorConsents();

    String getIABTCFVendorLegitimateInterests();

    String getIABTCFPurposeConsents();

    String getIABTCFPurposeLegitimateInterests();

    String getIABTCFSpecialFeaturesOptIns();

    String getIABTCFPublisherConsent();

    String getIABTCFPublisherLegitimateInterests();

    String getIABTCFPublisherCustomPurposesConsents();

    String getIABTCFPublisherCustomPurposesLegitimateInterests();

    String getSibboOtherVendors();

    String getSibboDeviceId();

    int getSibboVendorListVersion();

    long getSibboTimeStamp();
}
