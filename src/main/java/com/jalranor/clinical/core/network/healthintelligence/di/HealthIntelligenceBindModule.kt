/*
 * Binds the domain HealthIntelligenceRepository interface to HealthIntelligenceRepositoryImpl in
 * the app-wide Hilt graph, so consumers inject only the interface.
 */
package com.jalranor.clinical.core.network.healthintelligence.di

import com.jalranor.clinical.core.domain.healthintelligence.HealthIntelligenceRepository
import com.jalranor.clinical.core.network.healthintelligence.HealthIntelligenceRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class HealthIntelligenceBindModule {

    @Binds
    @Singleton
    abstract fun bindHealthIntelligenceRepository(
        impl: HealthIntelligenceRepositoryImpl
    ): HealthIntelligenceRepository
}
