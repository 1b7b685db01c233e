/*
 * Customer row for admin lists, carrying identity, tenant, demographics, contact, insurance,
 * report count and health-profile flag, with dates kept as strings.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminCustomerSummary(
    val id: String,
    val tenantId: String,
    val fullName: String,
    val mrn: String?,
    val dateOfBirth: String?,
    val gender: String?,
    val phone: String?,
    val insuranceProvider: String?,
    val reportCount: Int,
    val hasHealthProfile: Boolean,
    val createdAt: String?,
)
