/*
 * Binds the network-layer TelemedicineRepositoryImpl as the app-wide TelemedicineRepository, so
 * code that injects the domain interface receives this class.
 */
package com.jalranor.clinical.core.network.telemedicine.di

import com.jalranor.clinical.core.domain.telemedicine.TelemedicineRepository
import com.jalranor.clinical.core.network.telemedicine.TelemedicineRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Installed in SingletonComponent, so the binding lives as long as the application.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class TelemedicineBindModule {

    @Binds
    @Singleton
    abstract fun bindTelemedicineRepository(impl: TelemedicineRepositoryImpl): TelemedicineRepository
}
