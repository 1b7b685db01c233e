/*
 * Supplies AuditApiService to Dagger. A Retrofit is drawn from the stored provider on each get and
 * passed to AuditProvideModule.INSTANCE, which builds the service. The result is null-checked
 * before it is returned.
 */
package com.jalranor.clinical.core.network.audit.di;

import com.jalranor.clinical.core.network.audit.AuditApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class AuditProvideModule_ProvideAuditApiServiceFactory implements Factory<AuditApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private AuditProvideModule_ProvideAuditApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuditApiService get() {
    return provideAuditApiService(retrofitProvider.get());
  }

  public static AuditProvideModule_ProvideAuditApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AuditProvideModule_ProvideAuditApiServiceFactory(retrofitProvider);
  }

  public static AuditApiService provideAuditApiService(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null service.
    return Preconditions.checkNotNullFromProvides(AuditProvideModule.INSTANCE.provideAuditApiService(retrofit));
  }
}
