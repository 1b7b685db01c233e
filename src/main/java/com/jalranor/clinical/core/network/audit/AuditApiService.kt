/*
 * Declares the HTTP endpoint that reads audit logs, with optional limit and action filters.
 */
package com.jalranor.clinical.core.network.audit

import com.jalranor.clinical.core.network.audit.model.AuditLogListResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface AuditApiService {
    /**
     * Retrofit leaves a query parameter out of the URL when its argument is null.
     */
    @GET("audit/logs")
    suspend fun getLogs(
        @Query("limit") limit: Int? = null,
        @Query("action") action: String? = null,
    ): AuditLogListResponse
}
