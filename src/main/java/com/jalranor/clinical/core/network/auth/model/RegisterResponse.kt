/*
 * Moshi reads a registration reply holding a message and its email.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class RegisterResponse(
    @Json(name = "message") val message: String,
    @Json(name = "email")   val email: String,
)
