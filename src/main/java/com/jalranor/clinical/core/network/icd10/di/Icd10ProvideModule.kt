/*
 * Builds the ICD-10 API service from the injected Retrofit, which therefore supplies its base URL
 * and converters.
 */
package com.jalranor.clinical.core.network.icd10.di

import com.jalranor.clinical.core.network.icd10.Icd10ApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Provides the Retrofit-backed ICD-10 API service.
 */
@Module
@InstallIn(SingletonComponent::class)
object Icd10ProvideModule {

    /**
     * Singleton scope means the Retrofit proxy is created only once.
     */
    @Provides @Singleton
    fun provideIcd10ApiService(retrofit: Retrofit): Icd10ApiService =
        retrofit.create(Icd10ApiService::class.java)
}
