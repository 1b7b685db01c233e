/*
 * Declares the telemedicine HTTP endpoints as Retrofit suspend calls: creating and fetching a
 * session return a session DTO, while ending one returns an untyped key-value map.
 */
package com.jalranor.clinical.core.network.telemedicine

import com.jalranor.clinical.core.network.telemedicine.model.TelemedicineSessionCreateRequest
import com.jalranor.clinical.core.network.telemedicine.model.TelemedicineSessionResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TelemedicineApiService {

    @POST("telemedicine/sessions")
    suspend fun createSession(
        @Body request: TelemedicineSessionCreateRequest
    ): TelemedicineSessionResponseDto

    @GET("telemedicine/sessions/{session_id}")
    suspend fun getSession(
        @Path("session_id") sessionId: String
    ): TelemedicineSessionResponseDto

    /**
     * The end path puts the ID straight after the telemedicine segment, with no sessions segment,
     * and the response is read as a raw map.
     */
    @POST("telemedicine/{session_id}/end")
    suspend fun endSession(
        @Path("session_id") sessionId: String
    ): Map<String, Any>
}
