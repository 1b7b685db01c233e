/*
 * Holds one customer's full record as decoded by Moshi from the admin API, mapping each snake_case
 * JSON key to its Kotlin property through the @Json name.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

/**
 * Repeats every AdminCustomerSummaryDto field and adds allergies, medical alerts, a nested health
 * profile summary and biomarker and consultation counts; each count and hasHealthProfile falls
 * back to 0 or false when its key is absent.
 */
data class AdminCustomerDetailDto(
    @Json(name = "id") val id: String,
    @Json(name = "tenant_id") val tenantId: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "mrn") val mrn: String?,
    @Json(name = "date_of_birth") val dateOfBirth: String?,
    @Json(name = "gender") val gender: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "insurance_provider") val insuranceProvider: String?,
    @Json(name = "report_count") val reportCount: Int = 0,
    @Json(name = "has_health_profile") val hasHealthProfile: Boolean = false,
    @Json(name = "created_at") val createdAt: String?,
    @Json(name = "allergies") val allergies: String?,
    @Json(name = "medical_alerts") val medicalAlerts: String?,
    @Json(name = "health_profile") val healthProfile: AdminHealthProfileSummaryDto?,
    @Json(name = "biomarker_count") val biomarkerCount: Int = 0,
    @Json(name = "consultation_count") val consultationCount: Int = 0
)
