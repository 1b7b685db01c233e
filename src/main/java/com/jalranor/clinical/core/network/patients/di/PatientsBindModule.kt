/*
 * Tells Hilt to supply PatientsRepositoryImpl wherever PatientsRepository is injected, as one
 * instance in the singleton component, so callers depend only on the domain interface.
 */
package com.jalranor.clinical.core.network.patients.di

import com.jalranor.clinical.core.domain.patients.PatientsRepository
import com.jalranor.clinical.core.network.patients.PatientsRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class PatientsBindModule {
    @Binds
    @Singleton
    abstract fun bindPatientsRepository(impl: PatientsRepositoryImpl): PatientsRepository
}
