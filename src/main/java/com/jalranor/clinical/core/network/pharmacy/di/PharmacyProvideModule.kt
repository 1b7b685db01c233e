/*
 * Makes PharmacyApiService injectable by building it from the Retrofit instance supplied elsewhere
 * in the singleton graph.
 */
package com.jalranor.clinical.core.network.pharmacy.di

import com.jalranor.clinical.core.network.pharmacy.PharmacyApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object PharmacyProvideModule {
    @Provides @Singleton
    fun providePharmacyApiService(retrofit: Retrofit): PharmacyApiService = retrofit.create(PharmacyApiService::class.java)
}
