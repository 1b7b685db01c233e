/*
 * Declares the Retrofit endpoints for pharmacy search, order creation and order lookup. Each call
 * suspends and returns the decoded JSON body as an untyped map.
 */
package com.jalranor.clinical.core.network.pharmacy

import com.jalranor.clinical.core.network.pharmacy.model.PharmacyOrderCreateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PharmacyApiService {

    /**
     * Retrofit leaves out the q parameter when query is null.
     */
    @GET("pharmacy/search")
    suspend fun search(@Query("q") query: String? = null): Map<String, Any>

    @POST("pharmacy/orders")
    suspend fun createOrder(@Body request: PharmacyOrderCreateRequest): Map<String, Any>

    @GET("pharmacy/orders/{order_id}")
    suspend fun getOrder(@Path("order_id") orderId: String): Map<String, Any>
}
