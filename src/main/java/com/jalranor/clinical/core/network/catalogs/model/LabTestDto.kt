/*
 * Moshi reads one lab test catalog entry into this value under JSON keys equal to the property
 * names; only id and name lack defaults, so other absent keys become 0, false, null or an empty
 * list.
 */
package com.jalranor.clinical.core.network.catalogs.model

import com.squareup.moshi.Json

/**
 * As a data class, equality compares every field, including priorityOptions element by element.
 */
data class LabTestDto(
    @Json(name = "id") val id: String,
    @Json(name = "no") val no: Int = 0,
    @Json(name = "category") val category: String? = null,
    @Json(name = "name") val name: String,
    @Json(name = "abbreviation") val abbreviation: String? = null,
    @Json(name = "specimenType") val specimenType: String? = null,
    @Json(name = "tubeContainer") val tubeContainer: String? = null,
    @Json(name = "tat") val tat: String? = null,
    @Json(name = "fastingRequired") val fastingRequired: Boolean = false,
    @Json(name = "priorityOptions") val priorityOptions: List<String> = emptyList(),
    @Json(name = "commonIndications") val commonIndications: String? = null,
    @Json(name = "notes") val notes: String? = null,
    @Json(name = "searchText") val searchText: String? = null,
)
