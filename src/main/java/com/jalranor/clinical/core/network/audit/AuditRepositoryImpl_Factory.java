/*
 * Builds AuditRepositoryImpl objects for Dagger. The create method stores an AuditApiService
 * provider and a CoroutineDispatcher provider. Each get reads both and passes them to newInstance,
 * which calls the repository constructor. No instance is kept, so repeated get calls return
 * distinct repositories.
 */
package com.jalranor.clinical.core.network.audit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AuditRepositoryImpl_Factory implements Factory<AuditRepositoryImpl> {
  private final Provider<AuditApiService> apiProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private AuditRepositoryImpl_Factory(Provider<AuditApiService> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AuditRepositoryImpl get() {
    // Arguments go api first, then dispatcher, the same order newInstance and the constructor
    // expect.
    return newInstance(apiProvider.get(), dispatcherProvider.get());
  }

  public static AuditRepositoryImpl_Factory create(Provider<AuditApiService> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AuditRepositoryImpl_Factory(apiProvider, dispatcherProvider);
  }

  public static AuditRepositoryImpl newInstance(AuditApiService api,
      CoroutineDispatcher dispatcher) {
    return new AuditRepositoryImpl(api, dispatcher);
  }
}
