/*
 * Declares the Retrofit endpoints for uploading an audio recording and getting back a
 * transcription result. Two streaming calls return a raw body that the caller must read, one call
 * returns a parsed result directly, and a job pair submits the audio for background work and then
 * polls its status by encounter id.
 */
package com.jalranor.clinical.core.network.emrvoice

import com.jalranor.clinical.core.network.emrvoice.model.EmrVoiceJobCreateResponseDto
import com.jalranor.clinical.core.network.emrvoice.model.EmrVoiceJobResponseDto
import com.jalranor.clinical.core.network.emrvoice.model.EmrVoiceProcessResponseDto
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Streaming

interface EmrVoiceApiService {

    @Streaming
    @Multipart
    @POST("emr/voice/recording/stream")
    suspend fun streamRecording(
        @Part file: MultipartBody.Part,
        @Part("preferred_language") preferredLanguage: RequestBody?,
        @Part("generate_draft") generateDraft: RequestBody,
        @Part("patient_context") patientContext: RequestBody? = null
    ): ResponseBody

    @Streaming
    @Multipart
    @POST("emr/voice/encounters/{encounter_id}/recording/stream")
    suspend fun streamEncounterRecording(
        @Path("encounter_id") encounterId: String,
        @Part file: MultipartBody.Part,
        @Part("preferred_language") preferredLanguage: RequestBody?,
        @Part("generate_draft") generateDraft: RequestBody
    ): ResponseBody

    @POST("emr/voice/encounters/{encounter_id}/recording")
    @Multipart
    suspend fun processRecording(
        @Path("encounter_id") encounterId: String,
        @Part file: MultipartBody.Part,
        @Part("preferred_language") preferredLanguage: RequestBody?,
        @Part("generate_draft") generateDraft: RequestBody
    ): EmrVoiceProcessResponseDto

    /**
     * Returns only the job's creation reply; the outcome comes later from getJobStatus on the same
     * path.
     */
    @Multipart
    @POST("emr/voice/encounters/{encounter_id}/recording/jobs")
    suspend fun submitRecordingJob(
        @Path("encounter_id") encounterId: String,
        @Part file: MultipartBody.Part,
        @Part("preferred_language") preferredLanguage: RequestBody?,
        @Part("generate_draft") generateDraft: RequestBody,
        @Part("live_transcript") liveTranscript: RequestBody? = null
    ): EmrVoiceJobCreateResponseDto

    /**
     * Polled with GET on the submit path; only the encounter id says which job to report, as the
     * path carries no job id.
     */
    @GET("emr/voice/encounters/{encounter_id}/recording/jobs")
    suspend fun getJobStatus(
        @Path("encounter_id") encounterId: String
    ): EmrVoiceJobResponseDto
}
