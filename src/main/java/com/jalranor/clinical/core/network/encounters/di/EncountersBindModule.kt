/*
 * Hilt binding that makes EncountersRepositoryImpl the app-wide EncountersRepository, so injection
 * sites depend only on the domain interface while a single shared instance backs them all.
 */
package com.jalranor.clinical.core.network.encounters.di

import com.jalranor.clinical.core.domain.encounters.EncountersRepository
import com.jalranor.clinical.core.network.encounters.EncountersRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class EncountersBindModule {
    @Binds
    @Singleton
    abstract fun bindEncountersRepository(impl: EncountersRepositoryImpl): EncountersRepository
}
