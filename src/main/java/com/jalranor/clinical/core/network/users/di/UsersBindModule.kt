package com.jalranor.clinical.core.network.users.di

import com.jalranor.clinical.core.domain.users.UsersRepository
import com.jalranor.clinical.core.network.users.UsersRepositoryImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class UsersBindModule {

    /**
     * Singleton scope means every injection of UsersRepository shares one UsersRepositoryImpl.
     */
    @Binds
    @Singleton
    abstract fun bindUsersRepository(impl: UsersRepositoryImpl): UsersRepository
}
