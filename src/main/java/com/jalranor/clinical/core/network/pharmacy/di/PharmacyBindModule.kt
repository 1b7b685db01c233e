/*
 * Binds PharmacyRepository to PharmacyRepositoryImpl in the app-wide singleton component, so any
 * injected PharmacyRepository receives that implementation.
 */
package com.jalranor.clinical.core.network.pharmacy.di

import com.jalranor.clinical.core.domain.pharmacy.PharmacyRepository
import com.jalranor.clinical.core.network.pharmacy.PharmacyRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class PharmacyBindModule {
    @Binds
    @Singleton
    abstract fun bindPharmacyRepository(impl: PharmacyRepositoryImpl): PharmacyRepository
}
