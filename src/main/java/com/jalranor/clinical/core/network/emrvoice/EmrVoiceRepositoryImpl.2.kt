package com.jalranor.clinical.core.network.emrvoice

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.emrvoice.EmrVoiceRepository
import com.jalranor.clinical.core.domain.emrvoice.VoiceJobCreateResult
import com.jalranor.clinical.core.domain.emrvoice.VoiceJobResult
import com.jalranor.clinical.core.domain.emrvoice.VoiceProcessResult
import com.jalranor.clinical.core.network.emrvoice.model.toDomain
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Each call returns HTTP and I/O failures as NetworkResult.Error instead of throwing. Any other
 * exception still propagates, including coroutine cancellation.
 */
@Singleton
class EmrVoiceRepositoryImpl @Inject constructor(
    private val api: EmrVoiceApiService,
    private val dispatcher: CoroutineDispatcher,
) : EmrVoiceRepository {

    private suspend fun <T> safeCall(block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(block())
            } catch (ex: HttpException) {
                NetworkResult.Error(ex.code(), ex.message())
            } catch (ex: IOException) {
                NetworkResult.Error(null, ex.message ?: "Network error")
            }
        }

    /**
     * Part building and the upload both run on the injected dispatcher, so callers need not switch
     * threads for file and network work.
     */
    override suspend fun submitRecordingJob(
        encounterId: String,
        audioFile: File,
        preferredLanguage: String,
        generateDraft: Boolean,
        liveTranscript: String?,
    ): NetworkResult<VoiceJobCreateResult> = withContext(dispatcher) {
        try {
            val audioPart = audioFile.toAudioPart()
            val langPart = preferredLanguage.toTextBody()
            // Sent as the text "true" or "false".
            val genDraftPart = generateDraft.toString().toTextBody()
            // A null transcript stays null and is not turned into an empty part.
            val liveTranscriptPart = liveTranscript?.toTextBody()

            val response = api.submitRecordingJob(
                encounterId = encounterId,
                audio = audioPart,
                preferredLanguage = langPart,
                generateClinicalNoteDraft = genDraftPart,
                liveTranscript = liveTranscriptPart,
            )
            NetworkResult.Success(response.toDomain())
        } catch (ex: HttpException) {
            // HttpException.message() is the status line's reason phrase, not the response body.
            // code() keeps the numeric status for callers.
            NetworkResult.Error(ex.code(), ex.message())
        } catch (ex: IOException) {
            // IOException messages can be null, so a fixed text keeps the error message non-null.
            NetworkResult.Error(null, ex.message ?: "Network error")
        }
    }

    override suspend fun getJobStatus(
        encounterId: String,
    ): NetworkResult<VoiceJobResult> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(api.getJobStatus(encounterId).toDomain())
            } catch (ex: HttpException) {
                NetworkResult.Error(ex.code(), ex.message())
            } catch (ex: IOException) {
                NetworkResult.Error(null, ex.message ?: "Network error")
            }
        }

    override suspend fun processRecording(
        encounterId: String,
        audioFile: File,
        preferredLanguage: String,
        generateDraft: Boolean,
    ): NetworkResult<VoiceProcessResult> = withContext(dispatcher) {
        try {
            val audioPart = audioFile.toAudioPart()
            val langPart = preferredLanguage.toTextBody()
            val genDraftPart = generateDraft.toString().toTextBody()

            val response = api.processRecording(
                encounterId = encounterId,
                audio = audioPart,
                preferredLanguage = langPart,
                generateClinicalNoteDraft = genDraftPart,
            )
            NetworkResult.Success(response.toDomain())
        } catch (ex: HttpException) {
            NetworkResult.Error(ex.code(), ex.message())
        } catch (ex: IOException) {
            NetworkResult.Error(null, ex.message ?: "Network error")
        }
    }

    override suspend fun streamEncounterRecording(
        encounterId: String,
        audioFile: File,
        preferredLanguage: String,
        generateDraft: Boolean,
    ): NetworkResult<String> = withContext(dispatcher) {
        try {
            val audioPart = audioFile.toAudioPart()
            val langPart = preferredLanguage.toTextBody()
            val genDraftPart = generateDraft.toString().toTextBody()

            val responseBody = api.streamEncounterRecording(
                encounterId = encounterId,
                audio = audioPart,
                preferredLanguage = langPart,
                generateClinicalNoteDraft = genDraftPart,
            )
            // Reads the whole response into one string inside the try, so a connection that drops
            // mid-read becomes an Error instead of escaping. The full body is held in memory.
            val body = responseBody.string()
            NetworkResult.Success(body)
        } catch (ex: HttpException) {
            NetworkResult.Error(ex.code(), ex.message())
        } catch (ex: IOException) {
            NetworkResult.Error(null, ex.message ?: "Network error")
        }
    }

    /**
     * Unlike streamEncounterRecording, this call carries no encounter id. patientContext is its
     * only optional part and is passed as null when absent.
     */
    override suspend fun streamRecording(
        audioFile: File,
        preferredLanguage: String,
        generateDraft: Boolean,
        patientContext: String?,
    ): NetworkResult<String> = withContext(dispatcher) {
        try {
            val audioPart = audioFile.toAudioPart()
            val langPart = preferredLanguage.toTextBody()
            val genDraftPart = generateDraft.toString().toTextBody()
            val ctxPart = patientContext?.toTextBody()

            val responseBody = api.streamRecording(
                audio = audioPart,
                preferredLanguage = langPart,
                generateClinicalNoteDraft = genDraftPart,
                patientContext = ctxPart,
            )
            val body = responseBody.string()
            NetworkResult.Success(body)
        } catch (ex: HttpException) {
            NetworkResult.Error(ex.code(), ex.message())
        } catch (ex: IOException) {
            NetworkResult.Error(null, ex.message ?: "Network error")
        }
    }
}
