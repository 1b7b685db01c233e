package com.jalranor.clinical.core.domain.users

/** Patient details included in a user's profile. */
data class PatientAccountSummary(
    val id: String,
    val fullName: String,
    val mrn: String?,
    val dateOfBirth: String?,
    val gender: String?,
    val phone: String?,
    val insuranceProvider: String?,
    val allergies: String?,
    val medicalAlerts: String?,
)
