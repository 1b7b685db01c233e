/*
 * Supplies the Concierge Retrofit API to the singleton graph, built from the shared Retrofit
 * instance, so it uses that instance's base URL, client and converters.
 */
package com.jalranor.clinical.core.network.concierge.di

import com.jalranor.clinical.core.network.concierge.ConciergeApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Dagger Module — Concierge feature provides.
 */
@Module
@InstallIn(SingletonComponent::class)
object ConciergeProvideModule {

    /**
     * The singleton scope means Retrofit creates this proxy once and every injection reuses it.
     */
    @Provides
    @Singleton
    fun provideConciergeApiService(retrofit: Retrofit): ConciergeApiService =
        retrofit.create(ConciergeApiService::class.java)
}
