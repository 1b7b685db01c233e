/*
 * Supplies one app-wide ReportsApiService by turning the injected Retrofit instance into an
 * implementation of that interface.
 */
package com.jalranor.clinical.core.network.reports.di

import com.jalranor.clinical.core.network.reports.ReportsApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ReportsProvideModule {

    @Provides
    @Singleton
    fun provideReportsApiService(retrofit: Retrofit): ReportsApiService {
        // Retrofit builds a proxy from the interface annotations, and the base URL and converters
        // come from the injected Retrofit.
        return retrofit.create(ReportsApiService::class.java)
    }
}
