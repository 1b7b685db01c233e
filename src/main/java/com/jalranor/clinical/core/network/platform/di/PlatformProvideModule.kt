/*
 * Supplies one app-wide PlatformApiService by turning the injected Retrofit instance into an
 * implementation of that interface.
 */
package com.jalranor.clinical.core.network.platform.di

import com.jalranor.clinical.core.network.platform.PlatformApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object PlatformProvideModule {

    @Provides
    @Singleton
    fun providePlatformApiService(retrofit: Retrofit): PlatformApiService {
        // Retrofit builds a proxy from the interface annotations, and the base URL and converters
        // come from the injected Retrofit.
        return retrofit.create(PlatformApiService::class.java)
    }
}
