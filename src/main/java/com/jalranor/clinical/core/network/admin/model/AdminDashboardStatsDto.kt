/*
 * Admin dashboard totals, read by Moshi from snake_case keys. All six are non-null Ints with no
 * default, so a reply must carry every one.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AdminDashboardStatsDto(
    @Json(name = "user_count") val userCount: Int,
    @Json(name = "customer_count") val customerCount: Int,
    @Json(name = "doctor_count") val doctorCount: Int,
    @Json(name = "medical_record_count") val medicalRecordCount: Int,
    @Json(name = "audit_log_count") val auditLogCount: Int,
    @Json(name = "pending_access_request_count") val pendingAccessRequestCount: Int,
)
