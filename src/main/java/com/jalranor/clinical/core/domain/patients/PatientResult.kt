/*
 * Patient record returned by getPatient and createPatient, and held in PatientList.items.
 */
package com.jalranor.clinical.core.domain.patients

/**
 * The age field is stored as given, not computed here from dateOfBirth.
 */
data class PatientResult(
    val id: String,
    val tenantId: String,
    val fullName: String,
    val mrn: String?,
    val dateOfBirth: String?,
    val age: Int?,
    val gender: String?,
    val phone: String?,
    val insuranceProvider: String?,
    val allergies: String?,
    val medicalAlerts: String?,
    val currentAdmission: CurrentAdmission?,
    val createdAt: String?,
)
