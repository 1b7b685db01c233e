/*
 * Maps one access request record from snake_case JSON keys to camelCase Kotlin properties.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

/**
 * Review and outcome fields (tenant, reviewer, review time, rejection reason, created user) are
 * nullable, while identity and request fields are not; status and timestamps stay raw strings with
 * no enum or date parsing.
 */
data class AccessRequestSummaryDto(
    @Json(name = "id") val id: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "email") val email: String,
    @Json(name = "organization") val organization: String?,
    @Json(name = "role_interest") val roleInterest: String,
    @Json(name = "message") val message: String,
    @Json(name = "language") val language: String,
    @Json(name = "status") val status: String,
    @Json(name = "tenant_id") val tenantId: String?,
    @Json(name = "reviewed_by_id") val reviewedById: String?,
    @Json(name = "reviewed_at") val reviewedAt: String?,
    @Json(name = "rejection_reason") val rejectionReason: String?,
    @Json(name = "created_user_id") val createdUserId: String?,
    @Json(name = "created_at") val createdAt: String?,
)
