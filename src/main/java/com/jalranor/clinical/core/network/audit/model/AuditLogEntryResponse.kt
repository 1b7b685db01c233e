/*
 * One audit log entry as Moshi reads it. Id, action and timestamp are required strings; user,
 * resource type, resource id and details may be null.
 */
package com.jalranor.clinical.core.network.audit.model

import com.squareup.moshi.Json

data class AuditLogEntryResponse(
    @Json(name = "id") val id: String,
    @Json(name = "action") val action: String,
    @Json(name = "user_id") val userId: String?,
    @Json(name = "resource_type") val resourceType: String?,
    @Json(name = "resource_id") val resourceId: String?,
    @Json(name = "details") val details: String?,
    @Json(name = "timestamp") val timestamp: String,
)
