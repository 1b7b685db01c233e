/*
 * Email and password posted to auth/login for a token pair.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class LoginRequest(
    @Json(name = "email")    val email: String,
    @Json(name = "password") val password: String,
)
