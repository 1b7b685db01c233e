/*
 * Refresh token body, also serialized directly by TokenAuthenticator.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class RefreshRequest(
    @Json(name = "refresh_token") val refreshToken: String,
)
