package com.jalranor.clinical.core.network.emrvoice

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

// Picks the audio MIME type from the file extension, falling back to MPEG.
internal fun File.toAudioPart(): MultipartBody.Part {
    // Lowercased, so "M4A" matches; files with no extension get audio/mpeg.
    val mt = when (extension.lowercase()) {
        "mp4", "m4a" -> "audio/mp4"
        "webm"       -> "audio/webm"
        "wav"        -> "audio/wav"
        "ogg"        -> "audio/ogg"
        else         -> "audio/mpeg"
    }.toMediaType()
    // Field name is always "file"; the file's own name is sent as filename.
    return MultipartBody.Part.createFormData("file", name, asRequestBody(mt))
}

internal fun String.toTextBody() = toRequestBody("text/plain".toMediaType())
