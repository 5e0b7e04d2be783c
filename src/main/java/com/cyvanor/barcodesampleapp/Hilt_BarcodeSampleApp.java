package com.cyvanor.barcodesampleapp;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of BarcodeSampleApp: builds the SingletonC on first use and injects the application
 * through it in onCreate.
 */
public abstract class Hilt_BarcodeSampleApp extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerBarcodeSampleApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_BarcodeSampleApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The cast is safe because BarcodeSampleApp is the only subclass.
    ((BarcodeSampleApp_GeneratedInjector) generatedComponent()).injectBarcodeSampleApp(UnsafeCasts.<BarcodeSampleApp>unsafeCast(this));
    super.onCreate();
  }
}
