/*
 * Supplies LaboratoryCatalogDao to Dagger. Each get takes a ClinicalDatabase from the stored
 * provider and asks CatalogsProvideModule.INSTANCE for the DAO. The result is null-checked before
 * it is returned.
 */
package com.jalranor.clinical.core.network.catalogs.di;

import com.jalranor.clinical.core.network.catalogs.db.ClinicalDatabase;
import com.jalranor.clinical.core.network.catalogs.db.LaboratoryCatalogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CatalogsProvideModule_ProvideLaboratoryCatalogDaoFactory implements Factory<LaboratoryCatalogDao> {
  private final Provider<ClinicalDatabase> dbProvider;

  private CatalogsProvideModule_ProvideLaboratoryCatalogDaoFactory(
      Provider<ClinicalDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LaboratoryCatalogDao get() {
    // The database provider is queried on every call, so the DAO comes from whatever database that
    // provider currently supplies.
    return provideLaboratoryCatalogDao(dbProvider.get());
  }

  public static CatalogsProvideModule_ProvideLaboratoryCatalogDaoFactory create(
      Provider<ClinicalDatabase> dbProvider) {
    return new CatalogsProvideModule_ProvideLaboratoryCatalogDaoFactory(dbProvider);
  }

  public static LaboratoryCatalogDao provideLaboratoryCatalogDao(ClinicalDatabase db) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns a null DAO.
    return Preconditions.checkNotNullFromProvides(CatalogsProvideModule.INSTANCE.provideLaboratoryCatalogDao(db));
  }
}
