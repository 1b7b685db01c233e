/*
 * Audit log entries, returned with a separate total count.
 */
package com.jalranor.clinical.core.network.audit.model

import com.squareup.moshi.Json

data class AuditLogListResponse(
    @Json(name = "items") val items: List<AuditLogEntryResponse>,
    @Json(name = "total") val total: Int,
)
