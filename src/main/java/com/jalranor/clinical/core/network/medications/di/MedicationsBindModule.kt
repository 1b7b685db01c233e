package com.jalranor.clinical.core.network.medications.di

import com.jalranor.clinical.core.domain.medications.MedicationsRepository
import com.jalranor.clinical.core.network.medications.MedicationsRepositoryImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class MedicationsBindModule {

    /**
     * Callers injecting MedicationsRepository share this one MedicationsRepositoryImpl instance.
     */
    @Binds
    @Singleton
    abstract fun bindMedicationsRepository(impl: MedicationsRepositoryImpl): MedicationsRepository
}
