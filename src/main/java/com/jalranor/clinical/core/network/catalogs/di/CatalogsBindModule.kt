/*
 * Lets code that asks for the domain CatalogsRepository receive CatalogsRepositoryImpl through
 * Hilt's singleton component, so callers depend only on the interface.
 */
package com.jalranor.clinical.core.network.catalogs.di

import com.jalranor.clinical.core.domain.catalogs.CatalogsRepository
import com.jalranor.clinical.core.network.catalogs.CatalogsRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Binds the CatalogsRepository implementation to the domain interface. */
@Module
@InstallIn(SingletonComponent::class)
abstract class CatalogsBindModule {

    /**
     * Singleton scope makes every injection point share one CatalogsRepositoryImpl for the
     * application's lifetime.
     */
    @Binds
    @Singleton
    abstract fun bindCatalogsRepository(impl: CatalogsRepositoryImpl): CatalogsRepository
}
