/*
 * Tells Hilt to satisfy every ReportsRepository injection in the singleton component with one
 * shared ReportsRepositoryImpl instance.
 */
package com.jalranor.clinical.core.network.reports.di

import com.jalranor.clinical.core.domain.reports.ReportsRepository
import com.jalranor.clinical.core.network.reports.ReportsRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ReportsBindModule {

    @Binds
    @Singleton
    abstract fun bindReportsRepository(impl: ReportsRepositoryImpl): ReportsRepository
}
