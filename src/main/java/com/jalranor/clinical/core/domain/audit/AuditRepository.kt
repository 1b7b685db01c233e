/*
 * Fetches audit logs as a NetworkResult, taking optional limit and action arguments.
 */
package com.jalranor.clinical.core.domain.audit

import com.jalranor.clinical.core.domain.NetworkResult

interface AuditRepository {
    suspend fun getLogs(limit: Int? = null, action: String? = null): NetworkResult<AuditLogList>
}
