/*
 * Declares three lab HTTP calls as suspend functions; each returns the response body as an untyped
 * map, leaving interpretation to callers.
 */
package com.jalranor.clinical.core.network.lab

import com.jalranor.clinical.core.network.lab.model.LabOrderCreateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit declarations for the Lab service.
 */
interface LabApiService {
    @GET("lab/tests/search")
    suspend fun searchTests(@Query("q") query: String? = null, @Query("limit") limit: Int? = null): Map<String, Any>

    @POST("lab/orders")
    suspend fun createOrder(@Body request: LabOrderCreateRequest): Map<String, Any>

    /**
     * Retrofit URL-encodes orderId into the path segment.
     */
    @GET("lab/orders/{order_id}")
    suspend fun getOrder(@Path("order_id") orderId: String): Map<String, Any>
}
