/*
 * Declares the suspend operations for AI sessions: create or fetch a session, then run an analysis
 * or a chat by session id. Each call wraps its outcome in a NetworkResult. The streaming variants
 * return a single String rather than a parsed result.
 */
package com.jalranor.clinical.core.domain.ai

import com.jalranor.clinical.core.domain.NetworkResult

interface AiRepository {
    suspend fun createSession(patientReference: String? = null, preferredLanguage: String = "id"): NetworkResult<AiSession>
    suspend fun getSession(sessionId: String): NetworkResult<AiSession>
    suspend fun analyze(
        sessionId: String,
        inputType: String = "pdf",
        preferredLanguage: String = "id",
        patientReference: String? = null,
        reportId: String? = null,
        content: String? = null
    ): NetworkResult<AiAnalyzeResult>
    /**
     * Takes the same arguments and defaults as analyze, with inputType set to "pdf" and language
     * set to "id".
     */
    suspend fun analyzeStream(
        sessionId: String,
        inputType: String = "pdf",
        preferredLanguage: String = "id",
        patientReference: String? = null,
        reportId: String? = null,
        content: String? = null
    ): NetworkResult<String>
    suspend fun chat(sessionId: String, message: String, reportId: String? = null, preferredLanguage: String? = null): NetworkResult<Map<String, Any>>
    suspend fun chatStream(sessionId: String, message: String, reportId: String? = null, preferredLanguage: String? = null): NetworkResult<String>
}
