/*
 * Binds the MedicationsRepository interface to MedicationsRepositoryImpl in Hilt's singleton
 * component, so every injection of the interface shares one instance whose api and dispatcher come
 * from other bindings.
 */
package com.jalranor.clinical.core.network.medications.di

import com.jalranor.clinical.core.domain.medications.MedicationsRepository
import com.jalranor.clinical.core.network.medications.MedicationsRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class MedicationsBindModule {

    @Binds
    @Singleton
    abstract fun bindMedicationsRepository(impl: MedicationsRepositoryImpl): MedicationsRepository
}
