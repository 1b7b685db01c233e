/*
 * Declares a Retrofit GET to medications/search that sends the query as q and an optional limit; a
 * null limit leaves that parameter out of the URL.
 */
package com.jalranor.clinical.core.network.medications

import com.jalranor.clinical.core.network.medications.model.MedicationSearchResponseDto
import retrofit2.http.GET
import retrofit2.http.Query

interface MedicationsApiService {

    @GET("medications/search")
    suspend fun search(
        @Query("q") query: String,
        @Query("limit") limit: Int? = null
    ): MedicationSearchResponseDto
}
