/*
 * Doctor summaries, returned with a separate total from the server.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AdminDoctorListResponseDto(
    @Json(name = "items") val items: List<AdminDoctorSummaryDto>,
    @Json(name = "total") val total: Int,
)
