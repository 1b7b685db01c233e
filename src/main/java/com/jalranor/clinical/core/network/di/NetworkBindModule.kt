/*
 * Tells Hilt to satisfy every request for AuthRepository with the injected AuthRepositoryImpl,
 * kept as one shared instance for the application's lifetime.
 */
package com.jalranor.clinical.core.network.di

import com.jalranor.clinical.core.domain.auth.AuthRepository
import com.jalranor.clinical.core.network.auth.AuthRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class NetworkBindModule {

    @Binds
    @Singleton
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository
}
