/*
 * Password-reset request by email; language defaults to "en".
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class ForgotPasswordRequest(
    @Json(name = "email")    val email: String,
    @Json(name = "language") val language: String = "en",
)
