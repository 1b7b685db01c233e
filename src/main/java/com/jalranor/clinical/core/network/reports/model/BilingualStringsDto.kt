/*
 * Holds one text in two forms, keyed en and id in the JSON.
 */
package com.jalranor.clinical.core.network.reports.model

import com.squareup.moshi.Json

data class BilingualStringsDto(
    @Json(name = "en") val en: String,
    @Json(name = "id") val id: String,
)
