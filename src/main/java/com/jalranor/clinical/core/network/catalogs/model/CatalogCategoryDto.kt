package com.jalranor.clinical.core.network.catalogs.model

import com.squareup.moshi.Json

/** A catalog category with its procedures. */
data class CatalogCategoryDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "procedures") val procedures: List<CatalogProcedureDto> = emptyList()
)
