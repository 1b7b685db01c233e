/*
 * Body carrying the Google ID token posted to auth/google/link.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class GoogleLinkRequest(
    @Json(name = "id_token") val idToken: String,
)
