/*
 * Declares a suspend call that loads one patient's timeline, optionally for a locale, wrapped in
 * NetworkResult.
 */
package com.jalranor.clinical.core.domain.healthtimeline

import com.jalranor.clinical.core.domain.NetworkResult

/**
 * Health Timeline repository.
 */
interface HealthTimelineRepository {
    suspend fun getTimeline(
        patientId: String,
        locale: String? = null,
    ): NetworkResult<TimelineResponse>
}
