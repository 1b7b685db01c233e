/*
 * Snapshot from a status lookup; result is an untyped map, and it, error and the timestamps may be
 * null.
 */
package com.jalranor.clinical.core.domain.emrvoice

data class VoiceJobResult(
    val jobId: String,
    val encounterId: String,
    val status: VoiceJobStatus,
    val progress: Int,
    val step: String?,
    val message: String?,
    val preferredLanguage: String,
    val generateDraft: Boolean,
    val result: Map<String, Any?>?,
    val error: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val completedAt: String?
)
