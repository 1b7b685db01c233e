/*
 * Describes a user account with its role, optional tenant and patient link, and two Google sign-in
 * flags.
 */
package com.jalranor.clinical.core.domain.users

data class UserProfile(
    val id: String,
    val email: String,
    val fullName: String,
    val role: String,
    val tenantId: String?,
    val patientId: String?,
    val patient: PatientAccountSummary?,
    val googleLinked: Boolean,
    val googleSignInDisabled: Boolean,
)
