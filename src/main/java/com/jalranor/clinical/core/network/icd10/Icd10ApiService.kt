/*
 * ICD-10 search and code lookup. A null query or limit leaves that query parameter out of the URL,
 * and both replies arrive as untyped JSON maps.
 */
package com.jalranor.clinical.core.network.icd10

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface Icd10ApiService {
    @GET("icd10/search")
    suspend fun search(
        @Query("q") query: String? = null,
        @Query("limit") limit: Int? = null,
    ): Map<String, Any?>

    @GET("icd10/{code}")
    suspend fun lookup(@Path("code") code: String): Map<String, Any?>
}
