/*
 * Binds ClinicalIntelligenceRepositoryImpl as the ClinicalIntelligenceRepository implementation in
 * the app-wide Hilt component. The @Singleton scope means every injection of the interface shares
 * one instance.
 */
package com.jalranor.clinical.core.network.clinicalintelligence.di

import com.jalranor.clinical.core.domain.clinicalintelligence.ClinicalIntelligenceRepository
import com.jalranor.clinical.core.network.clinicalintelligence.ClinicalIntelligenceRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ClinicalIntelligenceBindModule {
    @Binds @Singleton
    abstract fun bindClinicalIntelligenceRepository(
        impl: ClinicalIntelligenceRepositoryImpl,
    ): ClinicalIntelligenceRepository
}
