/*
 * Supplies one shared EncountersApiService by having Retrofit generate the interface
 * implementation; Hilt needs a Retrofit binding reachable from SingletonComponent for this to
 * compile.
 */
package com.jalranor.clinical.core.network.encounters.di

import com.jalranor.clinical.core.network.encounters.EncountersApiService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object EncountersProvideModule {

    @Provides
    @Singleton
    fun provideEncountersApiService(retrofit: Retrofit): EncountersApiService =
        retrofit.create(EncountersApiService::class.java)
}
