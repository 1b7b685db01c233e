/*
 * Response that wraps audit log entries together with the total count the server reports.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AdminAuditLogListResponseDto(
    @Json(name = "items") val items: List<AdminAuditLogEntryDto>,
    @Json(name = "total") val total: Int,
)
