/*
 * Declares the Retrofit endpoints for AI analysis, chat and sessions, resolved against the
 * client's base URL. Analyze and chat each have a plain call and a streaming variant that share
 * one request type.
 */
package com.jalranor.clinical.core.network.ai

import com.jalranor.clinical.core.network.ai.model.AiAnalyzeRequest
import com.jalranor.clinical.core.network.ai.model.AiAnalyzeResponse
import com.jalranor.clinical.core.network.ai.model.AiChatRequest
import com.jalranor.clinical.core.network.ai.model.AiSessionCreateRequest
import com.jalranor.clinical.core.network.ai.model.AiSessionResponse

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

interface AiApiService {
    @POST("ai/analyze")
    suspend fun analyze(@Body request: AiAnalyzeRequest): AiAnalyzeResponse

    @Streaming
    @POST("ai/analyze/stream")
    suspend fun analyzeStream(@Body request: AiAnalyzeRequest): ResponseBody

    /**
     * The reply is decoded as an untyped map, so callers read keys and cast values themselves.
     */
    @POST("ai/chat")
    suspend fun chat(@Body request: AiChatRequest): Map<String, Any>

    @Streaming
    @POST("ai/chat/stream")
    suspend fun chatStream(@Body request: AiChatRequest): ResponseBody

    @POST("ai/sessions")
    suspend fun createSession(@Body request: AiSessionCreateRequest): AiSessionResponse

    /**
     * sessionId fills the {session_id} path segment.
     */
    @GET("ai/sessions/{session_id}")
    suspend fun getSession(@Path("session_id") sessionId: String): AiSessionResponse
}
