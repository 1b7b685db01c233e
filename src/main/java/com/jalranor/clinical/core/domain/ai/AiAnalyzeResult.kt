/*
 * Carries one analysis outcome: two summaries and a list of next actions.
 */
package com.jalranor.clinical.core.domain.ai

data class AiAnalyzeResult(
    val summary: String,
    val doctorSummary: String,
    val nextActions: List<String>
)
