/*
 * Maps one dashboard action item from JSON, where category and priority fall back to "general" and
 * "medium".
 */
package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

data class DashboardActionItemDto(
    @Json(name = "title") val title: String,
    @Json(name = "category") val category: String = "general",
    @Json(name = "priority") val priority: String = "medium",
)
