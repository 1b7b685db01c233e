/*
 * Declares the account operations as suspending calls, each wrapping its outcome in NetworkResult.
 * The token-returning calls (login, refresh, googleLogin and adminGoogleLogin) yield a
 * TokenResult, register yields a RegisterResult, and every other call except logout yields a
 * MessageResult.
 */
package com.jalranor.clinical.core.domain.auth

import com.jalranor.clinical.core.domain.NetworkResult

interface AuthRepository {
    /**
     * role and language default to "PATIENT" and "en", so a caller passing only email, password
     * and fullName registers with those values.
     */
    suspend fun register(
        email: String,
        password: String,
        fullName: String,
        role: String = "PATIENT",
        language: String = "en",
    ): NetworkResult<RegisterResult>

    suspend fun login(email: String, password: String): NetworkResult<TokenResult>

    suspend fun logout(): NetworkResult<Unit>

    /**
     * Unlike logout, this takes the refresh token explicitly as its argument.
     */
    suspend fun refresh(refreshToken: String): NetworkResult<TokenResult>

    suspend fun verifyEmail(token: String): NetworkResult<MessageResult>

    suspend fun resendVerification(email: String, language: String = "en"): NetworkResult<MessageResult>

    suspend fun forgotPassword(email: String, language: String = "en"): NetworkResult<MessageResult>

    suspend fun resetPassword(token: String, password: String): NetworkResult<MessageResult>

    suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
    ): NetworkResult<MessageResult>

    /**
     * email defaults to null, so idToken alone is enough to call this.
     */
    suspend fun googleLogin(idToken: String, email: String? = null): NetworkResult<TokenResult>

    suspend fun googleLink(idToken: String): NetworkResult<MessageResult>

    suspend fun adminGoogleLogin(idToken: String): NetworkResult<TokenResult>

    suspend fun contactUs(
        fullName: String,
        email: String,
        message: String,
        organization: String? = null,
        roleInterest: String? = null,
        language: String = "en",
    ): NetworkResult<MessageResult>
}
