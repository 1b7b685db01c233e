/*
 * Retrofit interface for the clinical review queue endpoint, called through
 * ClinicalReviewRepositoryImpl.
 */
package com.jalranor.clinical.core.network.clinicalreview

import com.jalranor.clinical.core.network.clinicalreview.model.ReviewQueueResponseDto
import retrofit2.http.GET
import retrofit2.http.Query

interface ClinicalReviewApiService {
    /**
     * When limit is null, Retrofit leaves the query parameter out of the URL.
     */
    @GET("clinical-review/queue")
    suspend fun getQueue(@Query("limit") limit: Int? = null): ReviewQueueResponseDto
}
