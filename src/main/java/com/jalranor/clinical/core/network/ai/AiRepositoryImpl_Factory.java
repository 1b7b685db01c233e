/*
 * Builds AiRepositoryImpl objects for Dagger from an AiApiService provider and a
 * CoroutineDispatcher provider, both held since create. Each get reads both providers and passes
 * the results to newInstance, which calls the constructor. There is no caching here, so each get
 * call yields a separate repository.
 */
package com.jalranor.clinical.core.network.ai;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AiRepositoryImpl_Factory implements Factory<AiRepositoryImpl> {
  private final Provider<AiApiService> apiProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private AiRepositoryImpl_Factory(Provider<AiApiService> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AiRepositoryImpl get() {
    // Both providers are queried on every call, so whatever sharing they apply carries into the
    // new repository.
    return newInstance(apiProvider.get(), dispatcherProvider.get());
  }

  public static AiRepositoryImpl_Factory create(Provider<AiApiService> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AiRepositoryImpl_Factory(apiProvider, dispatcherProvider);
  }

  public static AiRepositoryImpl newInstance(AiApiService api, CoroutineDispatcher dispatcher) {
    return new AiRepositoryImpl(api, dispatcher);
  }
}
