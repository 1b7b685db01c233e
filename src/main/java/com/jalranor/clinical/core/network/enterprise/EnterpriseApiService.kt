/*
 * Declares the Retrofit endpoints for enterprise reporting: a typed dashboard fetch, plus report
 * fetch and upload whose responses stay untyped maps of JSON keys.
 */
package com.jalranor.clinical.core.network.enterprise

import com.jalranor.clinical.core.network.enterprise.model.EnterpriseDashboardDto

import okhttp3.MultipartBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface EnterpriseApiService {
    @GET("enterprise/dashboard")
    suspend fun getDashboard(): EnterpriseDashboardDto

    @GET("enterprise/reports/{report_id}")
    suspend fun getReport(
        @Path("report_id") reportId: String,
    ): Map<String, Any?>

    /**
     * Sends the file as a single multipart part; the caller builds the part, including its form
     * name and media type.
     */
    @Multipart
    @POST("enterprise/reports/upload")
    suspend fun uploadReport(
        @Part file: MultipartBody.Part,
    ): Map<String, Any?>
}
