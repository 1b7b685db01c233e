/*
 * Six integer counts for an admin dashboard: users, customers, doctors, medical records, audit
 * logs and pending access requests.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminDashboardStats(
    val userCount: Int,
    val customerCount: Int,
    val doctorCount: Int,
    val medicalRecordCount: Int,
    val auditLogCount: Int,
    val pendingAccessRequestCount: Int,
)
