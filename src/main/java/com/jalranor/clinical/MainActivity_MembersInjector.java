/*
 * Fills MainActivity's sessionManager field from a provider. create wraps the provider, and each
 * injectMembers call fetches a SessionManager and assigns it through injectSessionManager.
 */
package com.jalranor.clinical;

import com.jalranor.clinical.session.SessionManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  private MainActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is queried on every injection, so whether instances repeat depends on its
    // scope.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new MainActivity_MembersInjector(sessionManagerProvider);
  }

  public static void injectSessionManager(MainActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
