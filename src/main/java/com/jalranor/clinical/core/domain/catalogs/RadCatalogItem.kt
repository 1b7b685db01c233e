/*
 * Immutable radiology catalog entry whose code, name, contrastRequired and priorityOptions are
 * required; every other field may be null.
 */
package com.jalranor.clinical.core.domain.catalogs

data class RadCatalogItem(
    val code: String,
    val name: String,
    val category: String?,
    val modalityCode: String?,
    val bodyRegion: String?,
    val contrastRequired: Boolean,
    val estimatedDurationMin: Int?,
    val priorityOptions: List<String>,
    val commonIndications: String?,
    val notes: String?,
)
