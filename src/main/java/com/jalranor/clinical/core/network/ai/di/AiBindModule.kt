/*
 * Tells Hilt to supply AiRepositoryImpl wherever AiRepository is requested, scoped to the
 * application-wide singleton component.
 */
package com.jalranor.clinical.core.network.ai.di

import com.jalranor.clinical.core.domain.ai.AiRepository
import com.jalranor.clinical.core.network.ai.AiRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Dagger module to bind the AI repository implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AiBindModule {

    /**
     * Dagger constructs AiRepositoryImpl itself, and one instance serves every injection site.
     */
    @Binds
    @Singleton
    abstract fun bindAiRepository(impl: AiRepositoryImpl): AiRepository
}
