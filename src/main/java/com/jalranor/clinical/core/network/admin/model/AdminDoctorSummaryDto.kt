/*
 * Doctor row for admin lists. Tenant and creation time may be null, and a missing is_active reads
 * as true through its Kotlin default.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AdminDoctorSummaryDto(
    @Json(name = "id") val id: String,
    @Json(name = "email") val email: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "role") val role: String,
    @Json(name = "tenant_id") val tenantId: String?,
    @Json(name = "is_active") val isActive: Boolean = true,
    @Json(name = "created_at") val createdAt: String?,
)
