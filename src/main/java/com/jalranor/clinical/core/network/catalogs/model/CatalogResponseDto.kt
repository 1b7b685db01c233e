package com.jalranor.clinical.core.network.catalogs.model

import com.squareup.moshi.Json

/** The procedure catalog response. */
data class CatalogResponseDto(
    @Json(name = "categories") val categories: List<CatalogCategoryDto> = emptyList(),
    @Json(name = "totalProcedures") val totalProcedures: Int? = null
)
