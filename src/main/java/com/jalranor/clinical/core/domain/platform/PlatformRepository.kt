package com.jalranor.clinical.core.domain.platform

import com.jalranor.clinical.core.domain.NetworkResult

/**
 * Platform landing contract. Results are returned as raw `Map<String, Any?>`.
 */
interface PlatformRepository {
    suspend fun getStats(): NetworkResult<Map<String, Any?>>

    suspend fun getServices(): NetworkResult<Map<String, Any?>>

    /**
     * Each V1 method is a separate call from its unversioned counterpart, and callers choose which
     * one to use.
     */
    suspend fun getStatsV1(): NetworkResult<Map<String, Any?>>

    suspend fun getServicesV1(): NetworkResult<Map<String, Any?>>
}
