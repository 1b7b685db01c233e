/*
 * Creates the EmrVoiceApiService implementation from the shared Retrofit, so its calls use the
 * same base URL, client, auth handling and Moshi converter as the rest of the network layer.
 */
package com.jalranor.clinical.core.network.emrvoice.di

import com.jalranor.clinical.core.network.emrvoice.EmrVoiceApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object EmrVoiceProvideModule {

    @Provides
    @Singleton
    fun provideEmrVoiceApiService(retrofit: Retrofit): EmrVoiceApiService =
        retrofit.create(EmrVoiceApiService::class.java)
}
