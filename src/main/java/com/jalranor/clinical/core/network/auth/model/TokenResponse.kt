/*
 * Access and refresh token pair returned by auth calls; tokenType defaults to "bearer".
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class TokenResponse(
    @Json(name = "access_token")  val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "token_type")    val tokenType: String = "bearer",
)
