/*
 * Tells Hilt to satisfy every PlatformRepository injection in the singleton component with one
 * shared PlatformRepositoryImpl instance.
 */
package com.jalranor.clinical.core.network.platform.di

import com.jalranor.clinical.core.domain.platform.PlatformRepository
import com.jalranor.clinical.core.network.platform.PlatformRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class PlatformBindModule {

    @Binds
    @Singleton
    abstract fun bindPlatformRepository(
        impl: PlatformRepositoryImpl
    ): PlatformRepository
}
