package com.jalranor.clinical.core.network.catalogs.model

import com.squareup.moshi.Json

/** A laboratory category with its tests. */
data class LabCategoryDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "tests") val tests: List<LabTestDto> = emptyList(),
    @Json(name = "testCount") val testCount: Int? = null
)
