/*
 * Tells Hilt to supply HealthTimelineRepositoryImpl wherever the app-wide component needs a
 * HealthTimelineRepository; constructor injection then gives the implementation its service and
 * dispatcher.
 */
package com.jalranor.clinical.core.network.healthtimeline.di

import com.jalranor.clinical.core.domain.healthtimeline.HealthTimelineRepository
import com.jalranor.clinical.core.network.healthtimeline.HealthTimelineRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * DI module for Health Timeline.
 * Binds [HealthTimelineRepository] to its network implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class HealthTimelineBindModule {

    /**
     * The singleton scope means every consumer shares one repository instance.
     */
    @Binds
    @Singleton
    abstract fun bindHealthTimelineRepository(
        impl: HealthTimelineRepositoryImpl,
    ): HealthTimelineRepository
}
