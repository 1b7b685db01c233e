/*
 * Retrofit GET endpoints for the laboratory and radiology catalogs; as suspend functions they run
 * in a coroutine and throw on failed calls.
 */
package com.jalranor.clinical.core.network.catalogs

import com.jalranor.clinical.core.network.catalogs.model.CatalogResponseDto
import com.jalranor.clinical.core.network.catalogs.model.LabCatalogResponseDto
import retrofit2.http.GET

interface CatalogsApiService {
    @GET("catalogs/laboratory")
    suspend fun getLaboratoryCatalog(): LabCatalogResponseDto

    @GET("catalogs/radiology")
    suspend fun getRadiologyCatalog(): CatalogResponseDto
}
