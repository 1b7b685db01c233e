/*
 * Tells Hilt to satisfy every ClinicalReviewRepository request with ClinicalReviewRepositoryImpl,
 * held as one shared instance in the singleton component.
 */
package com.jalranor.clinical.core.network.clinicalreview.di

import com.jalranor.clinical.core.domain.clinicalreview.ClinicalReviewRepository
import com.jalranor.clinical.core.network.clinicalreview.ClinicalReviewRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal abstract class ClinicalReviewBindModule {

    /**
     * This works only if Dagger can build the impl itself, for example through an injectable
     * constructor.
     */
    @Binds
    @Singleton
    abstract fun bindClinicalReviewRepository(
        impl: ClinicalReviewRepositoryImpl,
    ): ClinicalReviewRepository
}
