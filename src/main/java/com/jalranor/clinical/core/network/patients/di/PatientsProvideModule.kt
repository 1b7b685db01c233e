/*
 * Gives Hilt one PatientsApiService created from the shared Retrofit instance, so its base URL and
 * converters come from whatever provides that Retrofit binding.
 */
package com.jalranor.clinical.core.network.patients.di

import com.jalranor.clinical.core.network.patients.PatientsApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object PatientsProvideModule {
    @Provides
    @Singleton
    fun providePatientsApiService(retrofit: Retrofit): PatientsApiService =
        retrofit.create(PatientsApiService::class.java)
}
