/*
 * Builds AdminRepositoryImpl objects for Dagger. The static create method stores an
 * AdminApiService provider and a CoroutineDispatcher provider. Each get call reads both providers
 * and hands the results to newInstance, which runs the repository constructor. This class caches
 * nothing, so every get returns a new repository.
 */
package com.jalranor.clinical.core.network.admin;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AdminRepositoryImpl_Factory implements Factory<AdminRepositoryImpl> {
  private final Provider<AdminApiService> apiProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private so that instances come only through create.
   */
  private AdminRepositoryImpl_Factory(Provider<AdminApiService> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AdminRepositoryImpl get() {
    // The api is read first and the dispatcher second, matching the constructor's parameter order.
    return newInstance(apiProvider.get(), dispatcherProvider.get());
  }

  public static AdminRepositoryImpl_Factory create(Provider<AdminApiService> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AdminRepositoryImpl_Factory(apiProvider, dispatcherProvider);
  }

  public static AdminRepositoryImpl newInstance(AdminApiService api,
      CoroutineDispatcher dispatcher) {
    return new AdminRepositoryImpl(api, dispatcher);
  }
}
