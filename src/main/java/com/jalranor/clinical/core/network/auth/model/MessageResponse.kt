/*
 * Reply body that carries only a required message string.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class MessageResponse(
    @Json(name = "message") val message: String,
)
