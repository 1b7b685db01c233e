/*
 * Moshi-mapped reply from voice processing: a transcript, language and context map, with an
 * optional encounter id and draft map.
 */
package com.jalranor.clinical.core.network.emrvoice.model

import com.squareup.moshi.Json

data class EmrVoiceProcessResponseDto(
  @Json(name = "transcript") val transcript: String,
  @Json(name = "context") val context: Map<String, Any?>,
  @Json(name = "language") val language: String,
  @Json(name = "encounterId") val encounterId: String?,
  @Json(name = "draft") val draft: Map<String, Any?>?,
)
