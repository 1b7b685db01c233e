/*
 * Holds the shorter customer record that fills each item of AdminCustomerListResponseDto, with
 * Moshi reading every key through its @Json name.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

/**
 * Dates stay unparsed strings, nullable fields take missing or null keys, and reportCount and
 * hasHealthProfile default to 0 and false when absent.
 */
data class AdminCustomerSummaryDto(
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
    @Json(name = "created_at") val createdAt: String?
)
