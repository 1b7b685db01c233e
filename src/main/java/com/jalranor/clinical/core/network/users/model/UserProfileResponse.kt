/*
 * Moshi decodes a user profile payload into this class, nesting the patient summary as an optional
 * object.
 */
package com.jalranor.clinical.core.network.users.model

import com.squareup.moshi.Json

data class UserProfileResponse(
    @Json(name = "id") val id: String,
    @Json(name = "email") val email: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "role") val role: String,
    @Json(name = "tenant_id") val tenantId: String?,
    @Json(name = "patient_id") val patientId: String?,
    @Json(name = "patient") val patient: PatientAccountSummaryDto?,
    @Json(name = "google_linked") val googleLinked: Boolean,
    @Json(name = "google_sign_in_disabled") val googleSignInDisabled: Boolean,
)
