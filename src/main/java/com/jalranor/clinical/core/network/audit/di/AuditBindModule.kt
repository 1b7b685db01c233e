package com.jalranor.clinical.core.network.audit.di

import com.jalranor.clinical.core.domain.audit.AuditRepository
import com.jalranor.clinical.core.network.audit.AuditRepositoryImpl

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
abstract class AuditBindModule {

    /**
     * Callers injecting AuditRepository get AuditRepositoryImpl, one instance per component.
     */
    @Binds
    @Singleton
    abstract fun bindAuditRepository(impl: AuditRepositoryImpl): AuditRepository
}
