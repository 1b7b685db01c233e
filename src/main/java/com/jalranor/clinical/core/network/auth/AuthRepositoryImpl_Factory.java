/*
 * Builds AuthRepositoryImpl objects for Dagger. The create method keeps an AuthApiService provider
 * and a CoroutineDispatcher provider. Each get call reads both providers and forwards the results
 * to newInstance, which invokes the constructor. Nothing is cached, so every call produces a new
 * repository.
 */
package com.jalranor.clinical.core.network.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<AuthApiService> apiProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private AuthRepositoryImpl_Factory(Provider<AuthApiService> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // The api comes first and the dispatcher second, in constructor order.
    return newInstance(apiProvider.get(), dispatcherProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<AuthApiService> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AuthRepositoryImpl_Factory(apiProvider, dispatcherProvider);
  }

  public static AuthRepositoryImpl newInstance(AuthApiService api, CoroutineDispatcher dispatcher) {
    return new AuthRepositoryImpl(api, dispatcher);
  }
}
