/*
 * Builds the Room database once per application, exposes its radiology and laboratory DAOs, and
 * turns an injected Retrofit into the catalogs API client. The graph therefore needs a Retrofit
 * binding in the singleton component.
 */
package com.jalranor.clinical.core.network.catalogs.di

import android.content.Context
import androidx.room.Room
import com.jalranor.clinical.core.network.catalogs.CatalogsApiService
import com.jalranor.clinical.core.network.catalogs.db.ClinicalDatabase
import com.jalranor.clinical.core.network.catalogs.db.LaboratoryCatalogDao
import com.jalranor.clinical.core.network.catalogs.db.RadiologyCatalogDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/** Provides the Room database and the Retrofit interface of the catalogs service. */
@Module
@InstallIn(SingletonComponent::class)
object CatalogsProvideModule {

    /**
     * Singleton scope keeps one Room instance open on clinical.db. The application context keeps
     * the database from holding any shorter-lived context.
     */
    @Provides
    @Singleton
    fun provideClinicalDatabase(@ApplicationContext context: Context): ClinicalDatabase =
        Room.databaseBuilder(context, ClinicalDatabase::class.java, "clinical.db")
            // With no migration available, every table is dropped and created again.
            .fallbackToDestructiveMigration(dropAllTables = true)
            .build()

    /**
     * Unscoped, so this getter runs again on each injection, but always against the single shared
     * database.
     */
    @Provides
    fun provideRadiologyCatalogDao(db: ClinicalDatabase): RadiologyCatalogDao =
        db.radiologyCatalogDao()

    /**
     * Same pattern as the radiology DAO, backed by the same database instance.
     */
    @Provides
    fun provideLaboratoryCatalogDao(db: ClinicalDatabase): LaboratoryCatalogDao =
        db.laboratoryCatalogDao()

    /**
     * Retrofit.create builds a proxy implementation of the interface. Scoping it avoids rebuilding
     * that proxy for every injection.
     */
    @Provides
    @Singleton
    fun provideCatalogsApiService(retrofit: Retrofit): CatalogsApiService =
        retrofit.create(CatalogsApiService::class.java)
}
