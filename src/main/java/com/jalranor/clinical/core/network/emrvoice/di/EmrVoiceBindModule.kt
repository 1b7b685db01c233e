/*
 * Tells Hilt to inject EmrVoiceRepositoryImpl wherever EmrVoiceRepository is requested, sharing
 * one instance across the whole application alongside the other singleton bindings.
 */
package com.jalranor.clinical.core.network.emrvoice.di

import com.jalranor.clinical.core.domain.emrvoice.EmrVoiceRepository
import com.jalranor.clinical.core.network.emrvoice.EmrVoiceRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class EmrVoiceBindModule {

    @Binds
    @Singleton
    abstract fun bindEmrVoiceRepository(impl: EmrVoiceRepositoryImpl): EmrVoiceRepository
}
