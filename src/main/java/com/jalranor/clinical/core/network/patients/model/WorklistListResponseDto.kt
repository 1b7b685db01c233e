/*
 * Worklist items, returned with a separate total from the server.
 */
package com.jalranor.clinical.core.network.patients.model

import com.squareup.moshi.Json

data class WorklistListResponseDto(
    @Json(name = "items") val items: List<WorklistItemResponseDto>,
    @Json(name = "total") val total: Int,
)
