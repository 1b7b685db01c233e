package com.jalranor.clinical.core.network.platform.di

import com.jalranor.clinical.core.network.platform.PlatformApiService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object PlatformProvideModule {

    @Provides
    @Singleton
    fun providePlatformApiService(retrofit: Retrofit): PlatformApiService {
        return retrofit.create(PlatformApiService::class.java)
    }
}
