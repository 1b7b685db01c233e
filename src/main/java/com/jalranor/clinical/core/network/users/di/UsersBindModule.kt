/*
 * Tells Hilt to supply UsersRepositoryImpl wherever UsersRepository is requested, inside the
 * application-wide SingletonComponent.
 */
package com.jalranor.clinical.core.network.users.di

import com.jalranor.clinical.core.domain.users.UsersRepository
import com.jalranor.clinical.core.network.users.UsersRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class UsersBindModule {

    @Binds
    @Singleton
    abstract fun bindUsersRepository(impl: UsersRepositoryImpl): UsersRepository
}
