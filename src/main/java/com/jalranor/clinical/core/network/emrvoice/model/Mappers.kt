/*
 * Turns the three voice network DTOs into domain results, field by field, and keeps the wire types
 * internal to this module. The two job mappers send the raw status string through
 * VoiceJobStatus.fromApi. All other fields go across as is.
 */
package com.jalranor.clinical.core.network.emrvoice.model

import com.jalranor.clinical.core.domain.emrvoice.VoiceJobCreateResult
import com.jalranor.clinical.core.domain.emrvoice.VoiceJobResult
import com.jalranor.clinical.core.domain.emrvoice.VoiceJobStatus
import com.jalranor.clinical.core.domain.emrvoice.VoiceProcessResult

/**
 * The poll interval is not checked here, so the 5-second default reaches the domain unchanged when
 * the server omits it.
 */
internal fun EmrVoiceJobCreateResponseDto.toDomain(): VoiceJobCreateResult =
  VoiceJobCreateResult(
    jobId = jobId,
    encounterId = encounterId,
    status = VoiceJobStatus.fromApi(status),
    pollUrl = pollUrl,
    recommendedPollIntervalSeconds = recommendedPollIntervalSeconds,
  )

/**
 * Progress, step, error and timestamps go straight across. pushSent has no matching parameter, so
 * it stays on the DTO.
 */
internal fun EmrVoiceJobResponseDto.toDomain(): VoiceJobResult =
  VoiceJobResult(
    jobId = jobId,
    encounterId = encounterId,
    status = VoiceJobStatus.fromApi(status),
    progress = progress,
    step = step,
    message = message,
    preferredLanguage = preferredLanguage,
    generateDraft = generateDraft,
    result = result,
    error = error,
    createdAt = createdAt,
    updatedAt = updatedAt,
    completedAt = completedAt,
  )

/**
 * No status is converted here, since this reply has none. The context and draft maps are handed
 * over as is.
 */
internal fun EmrVoiceProcessResponseDto.toDomain(): VoiceProcessResult =
  VoiceProcessResult(
    transcript = transcript,
    language = language,
    encounterId = encounterId,
    context = context,
    draft = draft,
  )
