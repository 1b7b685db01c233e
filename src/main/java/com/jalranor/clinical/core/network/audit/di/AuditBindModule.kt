/*
 * Tells Hilt to supply AuditRepositoryImpl wherever AuditRepository is requested, as one instance
 * in the app-wide singleton component.
 */
package com.jalranor.clinical.core.network.audit.di

import com.jalranor.clinical.core.domain.audit.AuditRepository
import com.jalranor.clinical.core.network.audit.AuditRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AuditBindModule {

    /**
     * Hilt builds the implementation through its Inject constructor.
     */
    @Binds
    @Singleton
    abstract fun bindAuditRepository(impl: AuditRepositoryImpl): AuditRepository
}
