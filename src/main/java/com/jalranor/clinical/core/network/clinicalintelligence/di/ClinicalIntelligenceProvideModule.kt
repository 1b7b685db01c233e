/*
 * Creates the clinical intelligence Retrofit service from the Retrofit instance bound in
 * SingletonComponent. Retrofit generates the implementation from the interface's annotations, and
 * the result is kept as one shared instance.
 */
package com.jalranor.clinical.core.network.clinicalintelligence.di

import com.jalranor.clinical.core.network.clinicalintelligence.ClinicalIntelligenceApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ClinicalIntelligenceProvideModule {
    @Provides @Singleton
    fun provideClinicalIntelligenceApiService(retrofit: Retrofit): ClinicalIntelligenceApiService =
        retrofit.create(ClinicalIntelligenceApiService::class.java)
}
