/*
 * Converts AI network responses into domain models, copying each field one-to-one.
 */
package com.jalranor.clinical.core.network.ai.model

import com.jalranor.clinical.core.domain.ai.AiAnalyzeResult
import com.jalranor.clinical.core.domain.ai.AiSession

fun AiSessionResponse.toDomain(): AiSession = AiSession(
    id = id,
    status = status,
    patientReference = patientReference,
    preferredLanguage = preferredLanguage,
)

/**
 * A missing or null nextActions array becomes an empty list, so the domain result never holds null
 * there.
 */
fun AiAnalyzeResponse.toDomain(): AiAnalyzeResult = AiAnalyzeResult(
    summary = summary,
    doctorSummary = doctorSummary,
    nextActions = nextActions ?: emptyList(),
)
