/*
 * Supplies the Retrofit-generated HealthTimelineApiService to the singleton component, and the
 * repository receives it through constructor injection.
 */
package com.jalranor.clinical.core.network.healthtimeline.di

import com.jalranor.clinical.core.network.healthtimeline.HealthTimelineApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * DI module for Health Timeline.
 * Provides [HealthTimelineApiService] instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object HealthTimelineProvideModule {

    /**
     * Uses whatever Retrofit the graph provides: its base URL resolves the relative timeline path,
     * and its converter parses the response DTO.
     */
    @Provides
    @Singleton
    fun provideHealthTimelineApiService(
        retrofit: Retrofit,
    ): HealthTimelineApiService = retrofit.create(HealthTimelineApiService::class.java)
}
