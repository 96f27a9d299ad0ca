package com.velrilix.atresplayercore.data.repository

import io.reactivex.Observable

/**
 * Repository for fetching raw text content.
 */
interface TextContentRepository {
    /**
     * Emits the text found at url as one String.
     */
    fun getTextContent(url: String): Observable<String>
}
