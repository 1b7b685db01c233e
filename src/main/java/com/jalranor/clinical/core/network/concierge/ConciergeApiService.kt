/*
 * Retrofit interface that fetches a patient's concierge bundle.
 */
package com.jalranor.clinical.core.network.concierge

import com.jalranor.clinical.core.network.concierge.model.ConciergeBundleResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface ConciergeApiService {

    /**
     * patientId fills the path segment; as a suspend call, a non-2xx response is thrown as
     * HttpException rather than returned.
     */
    @GET("patients/{patient_id}/concierge")
    suspend fun getConcierge(
        @Path("patient_id") patientId: String,
    ): ConciergeBundleResponse
}
