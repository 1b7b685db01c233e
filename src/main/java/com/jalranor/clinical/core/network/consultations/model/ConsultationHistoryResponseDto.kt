/*
 * Pairs a list of full consultation records with a separate total count for history responses.
 */
package com.jalranor.clinical.core.network.consultations.model

import com.squareup.moshi.Json

data class ConsultationHistoryResponseDto(
    @Json(name = "items")
    val items: List<ConsultationDetailResponseDto>,
    @Json(name = "total")
    val total: Int,
)
