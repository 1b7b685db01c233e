package com.jalranor.clinical.core.network.auth

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.auth.AuthRepository
import com.jalranor.clinical.core.domain.auth.MessageResult
import com.jalranor.clinical.core.domain.auth.RegisterResult
import com.jalranor.clinical.core.domain.auth.TokenResult
import com.jalranor.clinical.core.network.auth.model.AdminGoogleLoginRequest
import com.jalranor.clinical.core.network.auth.model.ChangePasswordRequest
import com.jalranor.clinical.core.network.auth.model.ContactUsRequest
import com.jalranor.clinical.core.network.auth.model.ForgotPasswordRequest
import com.jalranor.clinical.core.network.auth.model.GoogleLinkRequest
import com.jalranor.clinical.core.network.auth.model.LoginRequest
import com.jalranor.clinical.core.network.auth.model.PortalGoogleLoginRequest
import com.jalranor.clinical.core.network.auth.model.RefreshRequest
import com.jalranor.clinical.core.network.auth.model.RegisterRequest
import com.jalranor.clinical.core.network.auth.model.ResendVerificationRequest
import com.jalranor.clinical.core.network.auth.model.ResetPasswordRequest
import com.jalranor.clinical.core.network.auth.model.VerifyEmailRequest
import com.jalranor.clinical.core.network.auth.model.toDomain
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/** Retrofit-backed implementation of AuthRepository. */
@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val api: AuthApiService,
    private val dispatcher: CoroutineDispatcher,
) : AuthRepository {

    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            // Only HttpException and IOException are caught, so any other exception, including
            // coroutine cancellation, still propagates to the caller.
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // Carries the HTTP status and Retrofit's status message, so a rejected login comes
                // back as, for example, Error(401, message) instead of a thrown exception.
                NetworkResult.Error(e.code(), e.message())
            } catch (e: IOException) {
                // A connection or read failure has no HTTP status, so the code is null; a null
                // exception message falls back to the fixed "Network error" text.
                NetworkResult.Error(null, e.message ?: "Network error")
            }
        }

    override suspend fun login(email: String, password: String): NetworkResult<TokenResult> = safeCall {
        api.login(LoginRequest(email = email, password = password)).toDomain()
    }

    override suspend fun register(
        email: String,
        password: String,
        fullName: String,
        role: String,
        language: String,
    ): NetworkResult<RegisterResult> = safeCall {
        // The arguments are positional, so their order must match RegisterRequest's constructor
        // parameters.
        val response = api.register(
            RegisterRequest(email, password, fullName, role, language),
        )
        RegisterResult(response.message, response.email)
    }

    override suspend fun forgotPassword(email: String, language: String): NetworkResult<MessageResult> =
        safeCall {
            api.forgotPassword(ForgotPasswordRequest(email, language)).toDomain()
        }

    override suspend fun contactUs(
        fullName: String,
        email: String,
        message: String,
        organization: String?,
        roleInterest: String?,
        language: String,
    ): NetworkResult<MessageResult> = safeCall {
        // The optional organization and roleInterest values are passed through as given, null
        // included.
        api.contactUs(
            ContactUsRequest(fullName, email, message, organization, roleInterest, language),
        ).toDomain()
    }

    override suspend fun resetPassword(token: String, password: String): NetworkResult<MessageResult> =
        safeCall {
            api.resetPassword(ResetPasswordRequest(token, password)).toDomain()
        }

    override suspend fun changePassword(currentPassword: String, newPassword: String): NetworkResult<MessageResult> =
        safeCall {
            api.changePassword(ChangePasswordRequest(currentPassword, newPassword)).toDomain()
        }

    override suspend fun verifyEmail(token: String): NetworkResult<MessageResult> = safeCall {
        api.verifyEmail(VerifyEmailRequest(token)).toDomain()
    }

    override suspend fun resendVerification(email: String, language: String): NetworkResult<MessageResult> =
        safeCall {
            api.resendVerification(ResendVerificationRequest(email, language)).toDomain()
        }

    /**
     * The result type is Unit, so success carries no data and only the error path tells the caller
     * anything.
     */
    override suspend fun logout(): NetworkResult<Unit> = safeCall {
        api.logout()
    }

    override suspend fun refresh(refreshToken: String): NetworkResult<TokenResult> = safeCall {
        api.refresh(RefreshRequest(refreshToken)).toDomain()
    }

    /**
     * The email may be null and is forwarded unchanged alongside the ID token.
     */
    override suspend fun googleLogin(idToken: String, email: String?): NetworkResult<TokenResult> = safeCall {
        api.googleLogin(PortalGoogleLoginRequest(idToken, email)).toDomain()
    }

    override suspend fun googleLink(idToken: String): NetworkResult<MessageResult> = safeCall {
        api.googleLink(GoogleLinkRequest(idToken)).toDomain()
    }

    /**
     * The admin login uses its own request model and endpoint, separate from the portal
     * googleLogin, though both produce a TokenResult.
     */
    override suspend fun adminGoogleLogin(idToken: String): NetworkResult<TokenResult> = safeCall {
        api.adminGoogleLogin(AdminGoogleLoginRequest(idToken)).toDomain()
    }
}
