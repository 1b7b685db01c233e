package com.jalranor.clinical.core.network.ai.model

import com.squareup.moshi.Json

/** Request payload for sending a chat message to AI. */
data class AiChatRequest(
    @Json(name = "sessionId") val sessionId: String,
    @Json(name = "message") val message: String,
    @Json(name = "reportId") val reportId: String? = null,
    @Json(name = "preferredLanguage") val preferredLanguage: String? = null,
)
