package com.jalranor.clinical.core.network.patients.di

import com.jalranor.clinical.core.network.patients.PatientsApiService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object PatientsProvideModule {
    @Provides
    @Singleton
    fun providePatientsApiService(retrofit: Retrofit): PatientsApiService =
        retrofit.create(PatientsApiService::class.java)
}
