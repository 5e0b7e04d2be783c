/*
 * Declares the method Hilt calls to inject dependencies into a MainFragment.
 */
package com.cyvanor.barcodesampleapp.ui.main;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment mainFragment);
}
