/*
 * Supplies the AiApiService interface to Hilt, with Retrofit generating its implementation from
 * whichever Retrofit instance the graph provides.
 */
package com.jalranor.clinical.core.network.ai.di

import com.jalranor.clinical.core.network.ai.AiApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Provides Retrofit API services for AI endpoints.
 */
@Module
@InstallIn(SingletonComponent::class)
object AiProvideModule {

    /**
     * Created once, so every call uses the base URL and converters set on the injected Retrofit.
     */
    @Provides
    @Singleton
    fun provideAiApiService(retrofit: Retrofit): AiApiService = retrofit.create(AiApiService::class.java)
}
