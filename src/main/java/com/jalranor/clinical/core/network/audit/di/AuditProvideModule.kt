/*
 * Gives Hilt one AuditApiService, created from the Retrofit instance that the dependency graph
 * must provide.
 */
package com.jalranor.clinical.core.network.audit.di

import com.jalranor.clinical.core.network.audit.AuditApiService

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AuditProvideModule {

    /**
     * Retrofit generates the implementation from the interface's annotations.
     */
    @Provides
    @Singleton
    fun provideAuditApiService(retrofit: Retrofit): AuditApiService =
        retrofit.create(AuditApiService::class.java)
}
