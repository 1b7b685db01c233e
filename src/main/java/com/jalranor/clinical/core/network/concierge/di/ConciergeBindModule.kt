/*
 * Tells Hilt to supply ConciergeRepositoryImpl wherever ConciergeRepository is injected, as one
 * instance shared across the application's singleton component.
 */
package com.jalranor.clinical.core.network.concierge.di

import com.jalranor.clinical.core.domain.concierge.ConciergeRepository
import com.jalranor.clinical.core.network.concierge.ConciergeRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Dagger Module — Concierge feature bindings.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ConciergeBindModule {

    /**
     * A Binds method adds no wrapper, so Hilt builds ConciergeRepositoryImpl itself and its
     * constructor must be injectable.
     */
    @Binds
    @Singleton
    abstract fun bindConciergeRepository(impl: ConciergeRepositoryImpl): ConciergeRepository
}
