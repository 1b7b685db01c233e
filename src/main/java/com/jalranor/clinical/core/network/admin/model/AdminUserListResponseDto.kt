/*
 * User summaries, returned with a separate total from the server.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AdminUserListResponseDto(
    @Json(name = "items") val items: List<AdminUserSummaryDto>,
    @Json(name = "total") val total: Int,
)
