/*
 * Moshi-mapped reply to creating a voice job: the job and encounter ids, a raw status string, the
 * poll URL and a poll interval that falls back to 5 seconds.
 */
package com.jalranor.clinical.core.network.emrvoice.model

import com.squareup.moshi.Json

data class EmrVoiceJobCreateResponseDto(
  @Json(name = "jobId") val jobId: String,
  @Json(name = "encounterId") val encounterId: String,
  @Json(name = "status") val status: String,
  @Json(name = "pollUrl") val pollUrl: String,
  @Json(name = "recommendedPollIntervalSeconds") val recommendedPollIntervalSeconds: Int = 5,
)
