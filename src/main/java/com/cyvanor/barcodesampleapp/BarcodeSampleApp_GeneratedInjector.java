/*
 * Interface that SingletonC implements, with one method that takes a BarcodeSampleApp to inject.
 */
package com.cyvanor.barcodesampleapp;

public interface BarcodeSampleApp_GeneratedInjector {
  void injectBarcodeSampleApp(BarcodeSampleApp barcodeSampleApp);
}
