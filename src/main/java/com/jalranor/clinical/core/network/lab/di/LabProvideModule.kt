/*
 * Gives the singleton component one LabApiService that Retrofit generates from the interface's
 * annotations, using the Retrofit instance the graph already provides, so base URL and converters
 * come from there.
 */
package com.jalranor.clinical.core.network.lab.di

import com.jalranor.clinical.core.network.lab.LabApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object LabProvideModule {

    @Provides
    @Singleton
    fun provideLabApiService(retrofit: Retrofit): LabApiService =
        retrofit.create(LabApiService::class.java)
}
