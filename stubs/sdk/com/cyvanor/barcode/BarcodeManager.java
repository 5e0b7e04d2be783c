package com.cyvanor.barcode;

import android.content.Context;

/**
 * Stand-in for the client of the device's barcode service, which no registry serves: the one
 * instance, and the service's active state, which pause and resume change.
 */
public class BarcodeManager {
  private static BarcodeManager instance;

  private volatile boolean active = true;

  private BarcodeManager() {
  }

  public static synchronized BarcodeManager getInstance(Context context) {
    if (instance == null) {
      instance = new BarcodeManager();
    }
    return instance;
  }

  public boolean isActive() {
    return active;
  }

  public void pause() {
    active = false;
  }

  public void resume() {
    active = true;
  }
}
