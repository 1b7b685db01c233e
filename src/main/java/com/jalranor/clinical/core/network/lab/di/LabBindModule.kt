/*
 * Tells Hilt to hand out LabRepositoryImpl wherever LabRepository is injected, with one shared
 * instance kept in the app-wide singleton component.
 */
package com.jalranor.clinical.core.network.lab.di

import com.jalranor.clinical.core.domain.lab.LabRepository
import com.jalranor.clinical.core.network.lab.LabRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class LabBindModule {

    @Binds
    @Singleton
    abstract fun bindLabRepository(impl: LabRepositoryImpl): LabRepository
}
