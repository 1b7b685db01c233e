/*
 * Declares the injection method that ActivityC implements for MainActivity.
 */
package com.jalranor.clinical;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
