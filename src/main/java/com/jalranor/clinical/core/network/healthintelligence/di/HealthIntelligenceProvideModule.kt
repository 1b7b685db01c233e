/*
 * Provides the Retrofit-generated HealthIntelligenceApiService as one app-wide instance.
 */
package com.jalranor.clinical.core.network.healthintelligence.di

import com.jalranor.clinical.core.network.healthintelligence.HealthIntelligenceApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object HealthIntelligenceProvideModule {

    @Provides
    @Singleton
    fun provideHealthIntelligenceApiService(retrofit: Retrofit): HealthIntelligenceApiService {
        // The endpoint paths declared on the interface resolve against this Retrofit instance's
        // base URL, and request and response bodies pass through its configured converters.
        return retrofit.create(HealthIntelligenceApiService::class.java)
    }
}
