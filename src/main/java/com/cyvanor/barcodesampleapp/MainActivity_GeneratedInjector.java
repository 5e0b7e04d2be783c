/*
 * Interface that ActivityC implements, with one method that takes a MainActivity to inject.
 */
package com.cyvanor.barcodesampleapp;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
