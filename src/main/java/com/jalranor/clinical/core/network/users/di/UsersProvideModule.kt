/*
 * Builds UsersApiService from the shared Retrofit instance and exposes it as an app-wide singleton
 * for the repository layer.
 */
package com.jalranor.clinical.core.network.users.di

import com.jalranor.clinical.core.network.users.UsersApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object UsersProvideModule {

    /**
     * Retrofit generates the interface implementation at runtime, so the base URL and converters
     * come from the Retrofit binding in the graph.
     */
    @Provides
    @Singleton
    fun provideUsersApiService(retrofit: Retrofit): UsersApiService =
        retrofit.create(UsersApiService::class.java)
}
