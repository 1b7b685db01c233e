/*
 * Supplies a Retrofit-generated EnterpriseApiService as one app-wide instance.
 */
package com.jalranor.clinical.core.network.enterprise.di

import com.jalranor.clinical.core.network.enterprise.EnterpriseApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object EnterpriseProvideModule {

    @Provides
    @Singleton
    fun provideEnterpriseApiService(retrofit: Retrofit): EnterpriseApiService {
        // Retrofit generates the implementation from the interface's annotations. It resolves
        // paths against this Retrofit instance's base URL and uses its converters.
        return retrofit.create(EnterpriseApiService::class.java)
    }
}
