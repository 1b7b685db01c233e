/*
 * Builds TokenAuthenticator objects for Dagger from two providers stored by create: a Preferences
 * DataStore and a Moshi instance. Each get reads both providers and passes them to newInstance,
 * which calls the authenticator's constructor. No instance is held here, so every get returns a
 * fresh authenticator.
 */
package com.jalranor.clinical.core.network.auth;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private final Provider<Moshi> moshiProvider;

  private TokenAuthenticator_Factory(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<Moshi> moshiProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // The DataStore is passed first and Moshi second, which is the order the TokenAuthenticator
    // constructor takes.
    return newInstance(dataStoreProvider.get(), moshiProvider.get());
  }

  public static TokenAuthenticator_Factory create(Provider<DataStore<Preferences>> dataStoreProvider,
      Provider<Moshi> moshiProvider) {
    return new TokenAuthenticator_Factory(dataStoreProvider, moshiProvider);
  }

  public static TokenAuthenticator newInstance(DataStore<Preferences> dataStore, Moshi moshi) {
    return new TokenAuthenticator(dataStore, moshi);
  }
}
