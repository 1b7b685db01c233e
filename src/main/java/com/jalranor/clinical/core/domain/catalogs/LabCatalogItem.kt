/*
 * Describes one lab test: fastingRequired and priorityOptions are non-null, while every other
 * field after name may be null.
 */
package com.jalranor.clinical.core.domain.catalogs

data class LabCatalogItem(
    val code: String,
    val name: String,
    val category: String?,
    val abbreviation: String?,
    val specimenType: String?,
    val tubeContainer: String?,
    val tat: String?,
    val fastingRequired: Boolean,
    val priorityOptions: List<String>,
    val commonIndications: String?,
    val notes: String?,
)
