/*
 * Supplies the app-wide ClinicalReviewApiService by letting Retrofit generate an implementation of
 * its annotated interface.
 */
package com.jalranor.clinical.core.network.clinicalreview.di

import com.jalranor.clinical.core.network.clinicalreview.ClinicalReviewApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object ClinicalReviewProvideModule {

    /**
     * Singleton stops the generated proxy from being rebuilt on each injection, and the graph must
     * hold a Retrofit binding.
     */
    @Provides
    @Singleton
    fun provideClinicalReviewApiService(retrofit: Retrofit): ClinicalReviewApiService =
        retrofit.create(ClinicalReviewApiService::class.java)
}
