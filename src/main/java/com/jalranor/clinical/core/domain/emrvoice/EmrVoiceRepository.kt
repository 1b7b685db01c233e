/*
 * Declares suspend calls that send an audio file for voice processing, each wrapped in
 * NetworkResult: a submit-then-poll job path, one-shot processing, and two streaming calls
 * returning plain text.
 */
package com.jalranor.clinical.core.domain.emrvoice

import com.jalranor.clinical.core.domain.NetworkResult
import java.io.File

interface EmrVoiceRepository {
    /**
     * Every call defaults preferredLanguage to "id"; only this one defaults generateDraft to true.
     */
    suspend fun submitRecordingJob(
        encounterId: String,
        audioFile: File,
        preferredLanguage: String = "id",
        generateDraft: Boolean = true,
        liveTranscript: String? = null
    ): NetworkResult<VoiceJobCreateResult>

    suspend fun processRecording(
        encounterId: String,
        audioFile: File,
        preferredLanguage: String = "id",
        generateDraft: Boolean = false
    ): NetworkResult<VoiceProcessResult>

    /**
     * Looks jobs up by encounter id, not by the jobId returned at submission.
     */
    suspend fun getJobStatus(encounterId: String): NetworkResult<VoiceJobResult>

    suspend fun streamEncounterRecording(
        encounterId: String,
        audioFile: File,
        preferredLanguage: String = "id",
        generateDraft: Boolean = false
    ): NetworkResult<String>

    suspend fun streamRecording(
        audioFile: File,
        preferredLanguage: String = "id",
        generateDraft: Boolean = false,
        patientContext: String? = null
    ): NetworkResult<String>
}
