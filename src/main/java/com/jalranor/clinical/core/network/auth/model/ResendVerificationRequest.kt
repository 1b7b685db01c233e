/*
 * Request body to resend verification; language defaults to "en" if omitted.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class ResendVerificationRequest(
    @Json(name = "email")    val email: String,
    @Json(name = "language") val language: String = "en",
)
