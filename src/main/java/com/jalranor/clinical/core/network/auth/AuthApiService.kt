/*
 * Declares the authentication endpoints for Retrofit. Each is a suspending POST whose JSON reply
 * Moshi decodes. Login, refresh and the Google sign-ins return a token pair, while the email,
 * password and contact flows return a message. Paths are relative, so they resolve against the
 * Retrofit base URL. A non-2xx reply makes the suspend call throw HttpException.
 */
package com.jalranor.clinical.core.network.auth

import com.jalranor.clinical.core.network.auth.model.AdminGoogleLoginRequest
import com.jalranor.clinical.core.network.auth.model.ChangePasswordRequest
import com.jalranor.clinical.core.network.auth.model.ContactUsRequest
import com.jalranor.clinical.core.network.auth.model.ForgotPasswordRequest
import com.jalranor.clinical.core.network.auth.model.GoogleLinkRequest
import com.jalranor.clinical.core.network.auth.model.LoginRequest
import com.jalranor.clinical.core.network.auth.model.MessageResponse
import com.jalranor.clinical.core.network.auth.model.PortalGoogleLoginRequest
import com.jalranor.clinical.core.network.auth.model.RefreshRequest
import com.jalranor.clinical.core.network.auth.model.RegisterRequest
import com.jalranor.clinical.core.network.auth.model.RegisterResponse
import com.jalranor.clinical.core.network.auth.model.ResendVerificationRequest
import com.jalranor.clinical.core.network.auth.model.ResetPasswordRequest
import com.jalranor.clinical.core.network.auth.model.TokenResponse
import com.jalranor.clinical.core.network.auth.model.VerifyEmailRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApiService {

    @POST("auth/login")
    suspend fun login(@Body body: LoginRequest): TokenResponse

    @POST("auth/register")
    suspend fun register(@Body body: RegisterRequest): RegisterResponse

    @POST("auth/forgot-password")
    suspend fun forgotPassword(@Body body: ForgotPasswordRequest): MessageResponse

    @POST("auth/contact-us")
    suspend fun contactUs(@Body body: ContactUsRequest): MessageResponse

    @POST("auth/reset-password")
    suspend fun resetPassword(@Body body: ResetPasswordRequest): MessageResponse

    @POST("auth/change-password")
    suspend fun changePassword(@Body body: ChangePasswordRequest): MessageResponse

    @POST("auth/verify-email")
    suspend fun verifyEmail(@Body body: VerifyEmailRequest): MessageResponse

    @POST("auth/resend-verification")
    suspend fun resendVerification(@Body body: ResendVerificationRequest): MessageResponse

    /**
     * Sends no body and returns Unit, so any 2xx status counts as success and the reply content is
     * ignored.
     */
    @POST("auth/logout")
    suspend fun logout()

    /**
     * Same path that TokenAuthenticator posts to with its own client when an expired token gets a
     * 401.
     */
    @POST("auth/refresh")
    suspend fun refresh(@Body body: RefreshRequest): TokenResponse

    /**
     * The portal Google sign-in may also send an email. The admin variant below posts only the ID
     * token to a separate path.
     */
    @POST("auth/google")
    suspend fun googleLogin(@Body body: PortalGoogleLoginRequest): TokenResponse

    @POST("auth/google/link")
    suspend fun googleLink(@Body body: GoogleLinkRequest): MessageResponse

    @POST("auth/admin/google")
    suspend fun adminGoogleLogin(@Body body: AdminGoogleLoginRequest): TokenResponse
}
