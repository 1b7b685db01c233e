package com.jalranor.clinical.core.network.catalogs.model

import com.squareup.moshi.Json

/** A catalog procedure. */
data class CatalogProcedureDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "category") val category: String? = null,
    @Json(name = "modalityCode") val modalityCode: String? = null,
    @Json(name = "bodyRegion") val bodyRegion: String? = null,
    @Json(name = "contrastRequired") val contrastRequired: Boolean = false,
    @Json(name = "estimatedDurationMin") val estimatedDurationMin: Int? = null,
    @Json(name = "priorityOptions") val priorityOptions: List<String> = emptyList(),
    @Json(name = "commonIndications") val commonIndications: String? = null,
    @Json(name = "notes") val notes: String? = null,
    @Json(name = "searchText") val searchText: String? = null
)
