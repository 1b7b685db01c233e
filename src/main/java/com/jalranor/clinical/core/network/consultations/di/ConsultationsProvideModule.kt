/*
 * Builds ConsultationsApiService once per singleton component from the shared Retrofit instance,
 * whose base URL and converters therefore govern every consultation endpoint.
 */
package com.jalranor.clinical.core.network.consultations.di

import com.jalranor.clinical.core.network.consultations.ConsultationsApiService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ConsultationsProvideModule {

    @Provides
    @Singleton
    fun provideConsultationsApiService(retrofit: Retrofit): ConsultationsApiService =
        retrofit.create(ConsultationsApiService::class.java)
}
