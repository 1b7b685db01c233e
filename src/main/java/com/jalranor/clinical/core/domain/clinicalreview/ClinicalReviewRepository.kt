/*
 * Suspending fetch of the review queue; limit defaults to null.
 */
package com.jalranor.clinical.core.domain.clinicalreview

import com.jalranor.clinical.core.domain.NetworkResult

interface ClinicalReviewRepository {
    suspend fun getQueue(limit: Int? = null): NetworkResult<ReviewQueueResult>
}
