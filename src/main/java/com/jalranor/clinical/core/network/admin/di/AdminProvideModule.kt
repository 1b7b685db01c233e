/*
 * Supplies AdminApiService by letting the shared Retrofit instance build an implementation of the
 * interface, scoped as a singleton in the app-wide component.
 */
package com.jalranor.clinical.core.network.admin.di

import com.jalranor.clinical.core.network.admin.AdminApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Provide module for [AdminApiService], created from the shared [Retrofit] instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object AdminProvideModule {

    /**
     * Because of the singleton scope, Retrofit.create runs once, and the resulting service uses
     * that Retrofit's base URL and converters.
     */
    @Provides
    @Singleton
    fun provideAdminApiService(retrofit: Retrofit): AdminApiService =
        retrofit.create(AdminApiService::class.java)
}
