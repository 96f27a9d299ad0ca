/*
 * Immutable holder for a processing basis and a document's id, version and description, all set
 * once in the constructor. No value is checked, so any of them may be null.
 */
package com.conviva.apptracker.configuration;

import util.BasisForProcessing;

public class DocumentConfiguration implements ConfigurationItem {

    public final BasisForProcessing basisForProcessing;
    public final String documentId;
    public final String documentVersion;
    public final String documentDescription;

    public DocumentConfiguration(BasisForProcessing basisForProcessing, String documentId, String documentVersion, String documentDescription) {
        this.basisForProcessing = basisForProcessing;
        this.documentId = documentId;
        this.documentVersion = documentVersion;
        this.documentDescription = documentDescription;
    }
}
