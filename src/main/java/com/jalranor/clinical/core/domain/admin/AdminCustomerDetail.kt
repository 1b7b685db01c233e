/*
 * Immutable admin view of one customer, adding allergies, medical alerts, an optional health
 * profile summary and biomarker and consultation counts to the summary fields; nothing ties
 * hasHealthProfile to healthProfile being non-null.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminCustomerDetail(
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
    val allergies: String?,
    val medicalAlerts: String?,
    val healthProfile: AdminHealthProfileSummary?,
    val biomarkerCount: Int,
    val consultationCount: Int,
)
