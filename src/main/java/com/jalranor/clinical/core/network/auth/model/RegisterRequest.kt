/*
 * Sign-up body. Unlike the contact and reset bodies, language has no default, so every caller must
 * pass it.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class RegisterRequest(
    @Json(name = "email")     val email: String,
    @Json(name = "password")  val password: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "role")      val role: String,
    @Json(name = "language")  val language: String,
)
