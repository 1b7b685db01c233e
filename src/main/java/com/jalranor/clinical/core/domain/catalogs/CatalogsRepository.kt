/*
 * Declares read access to the lab and radiology catalogs. Each catalog can be fetched whole or
 * filtered by a category string, with separate calls listing the category names.
 */
package com.jalranor.clinical.core.domain.catalogs

import com.jalranor.clinical.core.domain.NetworkResult

interface CatalogsRepository {
    /**
     * Returns Unit rather than a NetworkResult, so callers get no result value from it.
     */
    suspend fun syncCatalogs()

    suspend fun getLabCategories(): NetworkResult<List<String>>
    suspend fun getLabTestsByCategory(category: String): NetworkResult<List<LabCatalogItem>>
    suspend fun getRadiologyCategories(): NetworkResult<List<String>>
    suspend fun getRadiologyByCategory(category: String): NetworkResult<List<RadCatalogItem>>

    /** Every lab catalog row. */
    suspend fun getLaboratoryCatalog(): NetworkResult<List<LabCatalogItem>>

    /** Every radiology catalog row. */
    suspend fun getRadiologyCatalog(): NetworkResult<List<RadCatalogItem>>
}
