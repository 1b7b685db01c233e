/*
 * Builds the app-wide dependency graph and injects this Application into it. The component manager
 * creates the Dagger singleton component from the supplier, giving it this instance as context.
 * onCreate injects first, runs the platform start-up next, and sets up AppDependencies last.
 */
package com.jalranor.clinical;

import android.app.Application;

import com.jalranor.clinical.di.AppDependencies;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The Application. It holds the Dagger component generated from App_HiltComponents, as Hilt's
 * generated base class would, so activities can reach their components through it.
 */
public class App extends Application implements GeneratedComponentManager<Object> {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(this))
          .build());

  @Override
  public Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    ((App_GeneratedInjector) generatedComponent()).injectApp(this);
    super.onCreate();
    // AppDependencies is set up only after injection and super.onCreate have both finished.
    AppDependencies.INSTANCE.init(this);
  }
}
