/*
 * Maps one admin audit log entry from snake_case JSON keys to Kotlin properties.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

/**
 * Only id, action and timestamp are non-null; actor, resource and details may be absent, and
 * timestamp stays an unparsed string.
 */
data class AdminAuditLogEntryDto(
    @Json(name = "id") val id: String,
    @Json(name = "action") val action: String,
    @Json(name = "user_id") val userId: String?,
    @Json(name = "user_email") val userEmail: String?,
    @Json(name = "resource_type") val resourceType: String?,
    @Json(name = "resource_id") val resourceId: String?,
    @Json(name = "details") val details: String?,
    @Json(name = "timestamp") val timestamp: String,
)
