/*
 * Converts the network user profile and its optional patient summary into domain models, copying
 * each field unchanged into the property of the same name.
 */
package com.jalranor.clinical.core.network.users.model

import com.jalranor.clinical.core.domain.users.PatientAccountSummary
import com.jalranor.clinical.core.domain.users.UserProfile

fun PatientAccountSummaryDto.toDomain(): PatientAccountSummary =
    PatientAccountSummary(
        id = id,
        fullName = fullName,
        mrn = mrn,
        dateOfBirth = dateOfBirth,
        gender = gender,
        phone = phone,
        insuranceProvider = insuranceProvider,
        allergies = allergies,
        medicalAlerts = medicalAlerts,
    )

/**
 * A missing nested patient stays null; otherwise it goes through the summary mapper above, and
 * patientId is copied separately, so either may be null independently.
 */
fun UserProfileResponse.toDomain(): UserProfile =
    UserProfile(
        id = id,
        email = email,
        fullName = fullName,
        role = role,
        tenantId = tenantId,
        patientId = patientId,
        patient = patient?.toDomain(),
        googleLinked = googleLinked,
        googleSignInDisabled = googleSignInDisabled,
    )
