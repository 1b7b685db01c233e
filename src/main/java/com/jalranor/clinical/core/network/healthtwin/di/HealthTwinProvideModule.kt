/*
 * Builds HealthTwinApiService from the app-wide Retrofit instance, so it inherits that instance's
 * base URL and converters.
 */
package com.jalranor.clinical.core.network.healthtwin.di

import com.jalranor.clinical.core.network.healthtwin.HealthTwinApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object HealthTwinProvideModule {
    /**
     * Requires a Retrofit binding reachable from SingletonComponent; the created service is cached
     * there as one instance.
     */
    @Provides @Singleton
    fun provideHealthTwinApiService(retrofit: Retrofit): HealthTwinApiService =
        retrofit.create(HealthTwinApiService::class.java)
}
