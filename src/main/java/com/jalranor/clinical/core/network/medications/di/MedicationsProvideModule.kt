/*
 * Has Retrofit generate the MedicationsApiService implementation from its annotated methods and
 * keeps one instance for the app, reusing the Retrofit instance the graph provides.
 */
package com.jalranor.clinical.core.network.medications.di

import com.jalranor.clinical.core.network.medications.MedicationsApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object MedicationsProvideModule {

    @Provides
    @Singleton
    fun provideMedicationsApiService(retrofit: Retrofit): MedicationsApiService =
        retrofit.create(MedicationsApiService::class.java)
}
