/*
 * Supplies CatalogsApiService to Dagger. A Retrofit is taken from the stored provider on each get
 * and passed to CatalogsProvideModule.INSTANCE, which creates the service. The result is
 * null-checked before it is returned.
 */
package com.jalranor.clinical.core.network.catalogs.di;

import com.jalranor.clinical.core.network.catalogs.CatalogsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class CatalogsProvideModule_ProvideCatalogsApiServiceFactory implements Factory<CatalogsApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private CatalogsProvideModule_ProvideCatalogsApiServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CatalogsApiService get() {
    return provideCatalogsApiService(retrofitProvider.get());
  }

  public static CatalogsProvideModule_ProvideCatalogsApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new CatalogsProvideModule_ProvideCatalogsApiServiceFactory(retrofitProvider);
  }

  public static CatalogsApiService provideCatalogsApiService(Retrofit retrofit) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of passing the null on.
    return Preconditions.checkNotNullFromProvides(CatalogsProvideModule.INSTANCE.provideCatalogsApiService(retrofit));
  }
}
