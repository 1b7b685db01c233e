/*
 * Body holding only the Google ID token for the admin sign-in endpoint.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class AdminGoogleLoginRequest(
    @Json(name = "id_token") val idToken: String,
)
