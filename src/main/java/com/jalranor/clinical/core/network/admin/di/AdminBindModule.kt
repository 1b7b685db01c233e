/*
 * Binds the AdminRepository interface to AdminRepositoryImpl in the app-wide Hilt singleton
 * component, so anything that injects the interface receives that implementation.
 */
package com.jalranor.clinical.core.network.admin.di

import com.jalranor.clinical.core.domain.admin.AdminRepository
import com.jalranor.clinical.core.network.admin.AdminRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt bindings for the admin feature.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AdminBindModule {

    /**
     * The singleton scope keeps one shared repository instance for the whole component.
     */
    @Binds
    @Singleton
    abstract fun bindAdminRepository(impl: AdminRepositoryImpl): AdminRepository
}
