/*
 * Pairs the decoded customer summaries with a separately reported total count.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AdminCustomerListResponseDto(
    @Json(name = "items") val items: List<AdminCustomerSummaryDto>,
    @Json(name = "total") val total: Int
)
