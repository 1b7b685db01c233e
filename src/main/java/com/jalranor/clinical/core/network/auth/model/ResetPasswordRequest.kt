/*
 * Request body pairing a reset token with the new password.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class ResetPasswordRequest(
    @Json(name = "token")    val token: String,
    @Json(name = "password") val password: String,
)
