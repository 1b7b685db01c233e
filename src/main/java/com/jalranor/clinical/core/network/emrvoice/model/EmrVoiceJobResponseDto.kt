/*
 * Moshi-mapped snapshot of a voice job, read while polling. It holds the raw status, progress and
 * step, the requested language and draft flag, an untyped result map, error text and timestamps
 * kept as plain strings.
 */
package com.jalranor.clinical.core.network.emrvoice.model

import com.squareup.moshi.Json

/**
 * Only progress and pushSent have defaults, of 0 and false, for when the reply leaves them out.
 */
data class EmrVoiceJobResponseDto(
  @Json(name = "jobId") val jobId: String,
  @Json(name = "encounterId") val encounterId: String,
  @Json(name = "status") val status: String,
  @Json(name = "progress") val progress: Int = 0,
  @Json(name = "step") val step: String?,
  @Json(name = "message") val message: String?,
  @Json(name = "preferredLanguage") val preferredLanguage: String,
  @Json(name = "generateDraft") val generateDraft: Boolean,
  @Json(name = "result") val result: Map<String, Any?>?,
  @Json(name = "error") val error: String?,
  @Json(name = "pushSent") val pushSent: Boolean = false,
  @Json(name = "createdAt") val createdAt: String?,
  @Json(name = "updatedAt") val updatedAt: String?,
  @Json(name = "completedAt") val completedAt: String?,
)
