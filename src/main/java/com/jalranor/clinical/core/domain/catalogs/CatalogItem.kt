package com.jalranor.clinical.core.domain.catalogs

/**
 * Generic labelled-item shape for catalog entries.
 */
data class CatalogItem(
    val code: String,
    val name: String,
    val category: String?,
)
