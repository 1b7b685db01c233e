/*
 * Response that wraps access request summaries together with the total count the server reports.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AccessRequestListResponseDto(
    @Json(name = "items") val items: List<AccessRequestSummaryDto>,
    @Json(name = "total") val total: Int,
)
