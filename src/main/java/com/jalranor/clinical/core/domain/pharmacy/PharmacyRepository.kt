package com.jalranor.clinical.core.domain.pharmacy

import com.jalranor.clinical.core.domain.NetworkResult

/**
 * Pharmacy repository contract. Results are returned as raw
 * `Map<String, Any?>` instead of a typed DTO.
 */
interface PharmacyRepository {
    suspend fun search(query: String? = null): NetworkResult<Map<String, Any?>>

    suspend fun getOrder(orderId: String): NetworkResult<Map<String, Any?>>

    /**
     * Callers that omit quantity order 1. No range check happens here, so zero or negative values
     * must be rejected before calling.
     */
    suspend fun createOrder(
        patientId: String,
        medicationId: String,
        quantity: Int = 1,
    ): NetworkResult<Map<String, Any?>>
}
