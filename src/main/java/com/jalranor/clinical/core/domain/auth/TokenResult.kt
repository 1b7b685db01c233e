/*
 * Carries access and refresh tokens; tokenType defaults to "bearer".
 */
package com.jalranor.clinical.core.domain.auth

data class TokenResult(
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String = "bearer",
)
