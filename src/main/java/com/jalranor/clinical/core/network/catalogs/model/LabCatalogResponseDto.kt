package com.jalranor.clinical.core.network.catalogs.model

import com.squareup.moshi.Json

/** The laboratory catalog response. */
data class LabCatalogResponseDto(
    @Json(name = "categories") val categories: List<LabCategoryDto> = emptyList(),
    @Json(name = "totalTests") val totalTests: Int? = null
)
