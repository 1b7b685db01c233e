/*
 * Declares suspend calls to read and update a patient's health twin, both returning the full
 * profile wrapped in NetworkResult.
 */
package com.jalranor.clinical.core.domain.healthtwin

import com.jalranor.clinical.core.domain.NetworkResult

/**
 * Health Twin repository.
 */
interface HealthTwinRepository {
    suspend fun getHealthTwin(
        patientId: String,
        locale: String? = null,
    ): NetworkResult<HealthTwinProfile>

    /**
     * Every parameter after patientId defaults to null, so callers can pass only the fields they
     * set.
     */
    suspend fun updateHealthTwin(
        patientId: String,
        ethnicity: String? = null,
        exercise: String? = null,
        smoking: String? = null,
        alcohol: String? = null,
        locale: String? = null,
    ): NetworkResult<HealthTwinProfile>
}
