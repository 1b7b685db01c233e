/*
 * Tells Hilt to supply HealthTwinRepositoryImpl wherever HealthTwinRepository is injected, as one
 * shared instance for the application's lifetime.
 */
package com.jalranor.clinical.core.network.healthtwin.di

import com.jalranor.clinical.core.domain.healthtwin.HealthTwinRepository
import com.jalranor.clinical.core.network.healthtwin.HealthTwinRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class HealthTwinBindModule {
    @Binds @Singleton
    abstract fun bindHealthTwinRepository(impl: HealthTwinRepositoryImpl): HealthTwinRepository
}
