/*
 * Builds the Retrofit-backed TelemedicineApiService from the shared Retrofit instance, which must
 * itself be provided in the singleton graph.
 */
package com.jalranor.clinical.core.network.telemedicine.di

import com.jalranor.clinical.core.network.telemedicine.TelemedicineApiService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object TelemedicineProvideModule {

    /**
     * Singleton scope means retrofit.create runs once and every injection shares that proxy.
     */
    @Provides
    @Singleton
    fun provideTelemedicineApiService(retrofit: Retrofit): TelemedicineApiService =
        retrofit.create(TelemedicineApiService::class.java)
}
