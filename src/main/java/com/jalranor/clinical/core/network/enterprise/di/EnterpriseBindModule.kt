/*
 * Binds the domain EnterpriseRepository to EnterpriseRepositoryImpl in the app-wide Hilt graph, so
 * callers depend only on the interface.
 */
package com.jalranor.clinical.core.network.enterprise.di

import com.jalranor.clinical.core.domain.enterprise.EnterpriseRepository
import com.jalranor.clinical.core.network.enterprise.EnterpriseRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class EnterpriseBindModule {

    @Binds
    @Singleton
    abstract fun bindEnterpriseRepository(
        impl: EnterpriseRepositoryImpl
    ): EnterpriseRepository
}
