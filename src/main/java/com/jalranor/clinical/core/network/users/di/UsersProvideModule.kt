package com.jalranor.clinical.core.network.users.di

import com.jalranor.clinical.core.network.users.UsersApiService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object UsersProvideModule {

    /**
     * Base URL and converters come from the injected Retrofit; one proxy is reused.
     */
    @Provides
    @Singleton
    fun provideUsersApiService(retrofit: Retrofit): UsersApiService =
        retrofit.create(UsersApiService::class.java)
}
