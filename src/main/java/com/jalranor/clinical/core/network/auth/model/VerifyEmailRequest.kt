/*
 * Body carrying the email verification token for auth/verify-email.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class VerifyEmailRequest(
    @Json(name = "token") val token: String,
)
