/*
 * Retrofit GET calls for platform services and stats, each offered under both a v1-prefixed and an
 * unprefixed path, and decoded into untyped maps.
 */
package com.jalranor.clinical.core.network.platform

import retrofit2.http.GET

interface PlatformApiService {
    @GET("v1/platform/services")
    suspend fun getServicesV1(): Map<String, Any?>

    @GET("platform/services")
    suspend fun getServices(): Map<String, Any?>

    @GET("v1/platform/stats")
    suspend fun getStatsV1(): Map<String, Any?>

    @GET("platform/stats")
    suspend fun getStats(): Map<String, Any?>
}
