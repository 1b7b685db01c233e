/*
 * Immutable doctor account record; tenant and creation time may be absent.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminDoctorSummary(
    val id: String,
    val email: String,
    val fullName: String,
    val role: String,
    val tenantId: String?,
    val isActive: Boolean,
    val createdAt: String?
)
