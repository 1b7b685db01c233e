/*
 * Reply to a job submission, carrying the job id and polling hints.
 */
package com.jalranor.clinical.core.domain.emrvoice

data class VoiceJobCreateResult(
    val jobId: String,
    val encounterId: String,
    val status: VoiceJobStatus,
    val pollUrl: String,
    val recommendedPollIntervalSeconds: Int
)
