/*
 * Implements the AI repository over AiApiService. Each method builds a request DTO from its
 * arguments and runs the call through safeCall on the injected dispatcher. The reply is mapped to
 * a domain type, passed through as a map, or read whole as text from a streamed body. Failures
 * reach the caller as NetworkResult.Error instead of as exceptions.
 */
package com.jalranor.clinical.core.network.ai

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.ai.AiAnalyzeResult
import com.jalranor.clinical.core.domain.ai.AiRepository
import com.jalranor.clinical.core.domain.ai.AiSession
import com.jalranor.clinical.core.network.ai.model.AiAnalyzeRequest
import com.jalranor.clinical.core.network.ai.model.AiChatRequest
import com.jalranor.clinical.core.network.ai.model.AiSessionCreateRequest
import com.jalranor.clinical.core.network.ai.model.toDomain

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import retrofit2.HttpException

@Singleton
class AiRepositoryImpl @Inject constructor(
    private val api: AiApiService,
    private val dispatcher: CoroutineDispatcher,
) : AiRepository {

    /**
     * Runs block on the dispatcher and wraps its value in Success. An HTTP error status becomes
     * Error with that code and Retrofit's status message. An I/O failure becomes Error with a null
     * code. Other exception types are not caught here and reach the caller.
     */
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                NetworkResult.Error(code = e.code(), message = e.message())
            } catch (e: IOException) {
                // An IOException whose message is null yields Error(code = null, message =
                // "Network error").
                NetworkResult.Error(code = null, message = e.message ?: "Network error")
            }
        }

    override suspend fun createSession(patientReference: String?, preferredLanguage: String): NetworkResult<AiSession> =
        safeCall { api.createSession(AiSessionCreateRequest(patientReference, preferredLanguage)).toDomain() }

    override suspend fun getSession(sessionId: String): NetworkResult<AiSession> =
        safeCall { api.getSession(sessionId).toDomain() }

    override suspend fun analyze(
        sessionId: String,
        inputType: String,
        preferredLanguage: String,
        patientReference: String?,
        reportId: String?,
        content: String?,
    ): NetworkResult<AiAnalyzeResult> = safeCall {
        api.analyze(AiAnalyzeRequest(sessionId, inputType, preferredLanguage, patientReference, reportId, content)).toDomain()
    }

    /** The streamed reply is read whole and returned as text. */
    override suspend fun analyzeStream(
        sessionId: String,
        inputType: String,
        preferredLanguage: String,
        patientReference: String?,
        reportId: String?,
        content: String?,
    ): NetworkResult<String> = safeCall {
        // string() reads the body to its end, so the caller gets one String only after the server
        // has finished sending.
        api.analyzeStream(AiAnalyzeRequest(sessionId, inputType, preferredLanguage, patientReference, reportId, content)).string()
    }

    override suspend fun chat(
        sessionId: String,
        message: String,
        reportId: String?,
        preferredLanguage: String?,
    ): NetworkResult<Map<String, Any>> = safeCall {
        // The chat reply is passed through undecoded, as a map of JSON keys to values.
        api.chat(AiChatRequest(sessionId, message, reportId, preferredLanguage))
    }

    override suspend fun chatStream(
        sessionId: String,
        message: String,
        reportId: String?,
        preferredLanguage: String?,
    ): NetworkResult<String> = safeCall {
        api.chatStream(AiChatRequest(sessionId, message, reportId, preferredLanguage)).string()
    }
}
