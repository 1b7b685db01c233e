/*
 * Declares a suspending fetch of a patient's concierge bundle, with the outcome wrapped in
 * NetworkResult.
 */
package com.jalranor.clinical.core.domain.concierge

import com.jalranor.clinical.core.domain.NetworkResult

interface ConciergeRepository {
    suspend fun getConcierge(patientId: String): NetworkResult<ConciergeBundle>
}
