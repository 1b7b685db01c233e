/*
 * Supplies RadiologyCatalogDao to Dagger. Each get takes a ClinicalDatabase from the stored
 * provider and asks CatalogsProvideModule.INSTANCE for the DAO. The result is null-checked before
 * it is returned.
 */
package com.jalranor.clinical.core.network.catalogs.di;

import com.jalranor.clinical.core.network.catalogs.db.ClinicalDatabase;
import com.jalranor.clinical.core.network.catalogs.db.RadiologyCatalogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CatalogsProvideModule_ProvideRadiologyCatalogDaoFactory implements Factory<RadiologyCatalogDao> {
  private final Provider<ClinicalDatabase> dbProvider;

  private CatalogsProvideModule_ProvideRadiologyCatalogDaoFactory(
      Provider<ClinicalDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public RadiologyCatalogDao get() {
    // The database provider is queried on every call, so the DAO comes from whatever database that
    // provider currently supplies.
    return provideRadiologyCatalogDao(dbProvider.get());
  }

  public static CatalogsProvideModule_ProvideRadiologyCatalogDaoFactory create(
      Provider<ClinicalDatabase> dbProvider) {
    return new CatalogsProvideModule_ProvideRadiologyCatalogDaoFactory(dbProvider);
  }

  public static RadiologyCatalogDao provideRadiologyCatalogDao(ClinicalDatabase db) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns a null DAO.
    return Preconditions.checkNotNullFromProvides(CatalogsProvideModule.INSTANCE.provideRadiologyCatalogDao(db));
  }
}
