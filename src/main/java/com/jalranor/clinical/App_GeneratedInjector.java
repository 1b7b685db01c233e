/*
 * Declares the one injection method that SingletonC implements to fill an App.
 */
package com.jalranor.clinical;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
