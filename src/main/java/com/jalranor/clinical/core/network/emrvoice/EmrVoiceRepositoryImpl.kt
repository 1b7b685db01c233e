package com.jalranor.clinical.core.network.emrvoice

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.emrvoice.EmrVoiceRepository
import com.jalranor.clinical.core.domain.emrvoice.VoiceJobCreateResult
import com.jalranor.clinical.core.domain.emrvoice.VoiceJobResult
import com.jalranor.clinical.core.domain.emrvoice.VoiceProcessResult
import com.jalranor.clinical.core.network.emrvoice.model.toDomain
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

// Picks the audio MIME type from the file extension, falling back to MPEG.
internal fun File.toAudioPart(): MultipartBody.Part {
    // Matching ignores case: "Visit.M4A" gives audio/mp4, while "note.aac" or a file with no
    // extension gives audio/mpeg.
    val mt = when (extension.lowercase()) {
        "mp4", "m4a" -> "audio/mp4"
        "webm"       -> "audio/webm"
        "wav"        -> "audio/wav"
        "ogg"        -> "audio/ogg"
        else         -> "audio/mpeg"
    }.toMediaType()
    // Sent under form field "file" with the file's own name; the bytes are read only when OkHttp
    // writes the request, so a missing or unreadable file fails during the call.
    return MultipartBody.Part.createFormData("file", name, asRequestBody(mt))
}

/**
 * Wraps a string as a text/plain part for the form's plain fields.
 */
internal fun String.toTextBody() = toRequestBody("text/plain".toMediaType())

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
            // The flag is sent as the text "true" or "false".
            val genDraftPart = generateDraft.toString().toTextBody()
            // A null transcript sends no part at all.
            val liveTranscriptPart = liveTranscript?.toTextBody()

            val response = api.submitRecordingJob(
                encounterId = encounterId,
                file = audioPart,
                preferredLanguage = langPart,
                generateDraft = genDraftPart,
                liveTranscript = liveTranscriptPart,
            )
            NetworkResult.Success(response.toDomain())
        } catch (ex: HttpException) {
            // Retrofit throws HttpException for a non-2xx reply; only the status code and status
            // message are kept, not the error body.
            NetworkResult.Error(ex.code(), ex.message())
        } catch (ex: IOException) {
            // An IOException with no message still yields a readable text; any other exception
            // type is not caught and propagates.
            NetworkResult.Error(null, ex.message ?: "Network error")
        }
    }

    override suspend fun getJobStatus(
        encounterId: String,
    ): NetworkResult<VoiceJobResult> =
        withContext(dispatcher) {
            try {
                // Each call is a single status read; any repeated polling is up to the caller.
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
                file = audioPart,
                preferredLanguage = langPart,
                generateDraft = genDraftPart,
            )
            NetworkResult.Success(response.toDomain())
        } catch (ex: HttpException) {
            NetworkResult.Error(ex.code(), ex.message())
        } catch (ex: IOException) {
            NetworkResult.Error(null, ex.message ?: "Network error")
        }
    }

    // Same parts as processRecording, but the reply is returned as raw text instead of a parsed
    // result.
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
                file = audioPart,
                preferredLanguage = langPart,
                generateDraft = genDraftPart,
            )
            // string() reads the whole streamed body into memory and closes it; because this
            // happens inside the try on the dispatcher, a connection drop mid-read becomes an
            // Error.
            val body = responseBody.string()
            NetworkResult.Success(body)
        } catch (ex: HttpException) {
            NetworkResult.Error(ex.code(), ex.message())
        } catch (ex: IOException) {
            NetworkResult.Error(null, ex.message ?: "Network error")
        }
    }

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
                file = audioPart,
                preferredLanguage = langPart,
                generateDraft = genDraftPart,
                patientContext = ctxPart,
            )
            // Unlike streamEncounterRecording, no encounter id is sent; the optional patient
            // context is the only extra field.
            val body = responseBody.string()
            NetworkResult.Success(body)
        } catch (ex: HttpException) {
            NetworkResult.Error(ex.code(), ex.message())
        } catch (ex: IOException) {
            NetworkResult.Error(null, ex.message ?: "Network error")
        }
    }
}
