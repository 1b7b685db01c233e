/*
 * Tells Hilt to satisfy each request for the domain ICD-10 repository with the network
 * implementation, using an abstract module because @Binds methods must be abstract.
 */
package com.jalranor.clinical.core.network.icd10.di

import com.jalranor.clinical.core.domain.icd10.Icd10Repository
import com.jalranor.clinical.core.network.icd10.Icd10RepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Binds [Icd10Repository] to [Icd10RepositoryImpl]. Counterpart to [Icd10ProvideModule]. */
@Module
@InstallIn(SingletonComponent::class)
abstract class Icd10BindModule {
    /**
     * Singleton scope shares one repository instance app-wide.
     */
    @Binds @Singleton
    abstract fun bindIcd10Repository(impl: Icd10RepositoryImpl): Icd10Repository
}
