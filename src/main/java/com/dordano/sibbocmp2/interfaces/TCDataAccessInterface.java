package com.dordano.sibbocmp2.interfaces;

/**
 * Read access to the stored consent data: the IAB TCF values (IABTCF_ keys), the visit date and
 * this library's Sibbo_ values. Int values read 0 and strings read null when nothing is stored.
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
