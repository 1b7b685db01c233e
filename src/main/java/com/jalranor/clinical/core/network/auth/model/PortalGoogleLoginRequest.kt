/*
 * Portal Google sign-in body; the email is optional and defaults to null.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class PortalGoogleLoginRequest(
    @Json(name = "id_token") val idToken: String,
    @Json(name = "email")    val email: String? = null,
)
