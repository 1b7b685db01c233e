/*
 * Tells Hilt to satisfy every ConsultationsRepository request in the singleton component with the
 * injected ConsultationsRepositoryImpl, so consumers depend only on the domain interface.
 */
package com.jalranor.clinical.core.network.consultations.di

import com.jalranor.clinical.core.domain.consultations.ConsultationsRepository
import com.jalranor.clinical.core.network.consultations.ConsultationsRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ConsultationsBindModule {

    @Binds
    @Singleton
    abstract fun bindConsultationsRepository(
        impl: ConsultationsRepositoryImpl
    ): ConsultationsRepository
}
