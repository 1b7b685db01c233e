/*
 * Supplies ClinicalDatabase to Dagger. Each get takes an Android Context from the stored provider
 * and passes it to CatalogsProvideModule.INSTANCE.provideClinicalDatabase. The returned database
 * is null-checked before use.
 */
package com.jalranor.clinical.core.network.catalogs.di;

import android.content.Context;

import com.jalranor.clinical.core.network.catalogs.db.ClinicalDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CatalogsProvideModule_ProvideClinicalDatabaseFactory implements Factory<ClinicalDatabase> {
  private final Provider<Context> contextProvider;

  private CatalogsProvideModule_ProvideClinicalDatabaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ClinicalDatabase get() {
    // The module method runs again on every get call, because this class keeps no database
    // reference.
    return provideClinicalDatabase(contextProvider.get());
  }

  public static CatalogsProvideModule_ProvideClinicalDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new CatalogsProvideModule_ProvideClinicalDatabaseFactory(contextProvider);
  }

  public static ClinicalDatabase provideClinicalDatabase(Context context) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(CatalogsProvideModule.INSTANCE.provideClinicalDatabase(context));
  }
}
