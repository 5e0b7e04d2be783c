package com.cyvanor.barcodesampleapp.host;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * Stand-in for the host's input injection, which Robolectric leaves out: hands each injected event
 * to the focused window on the main thread and returns once it is handled, as the wait-for-finish
 * mode of Instrumentation's key events asks; Instrumentation never calls it on the main thread. Registered for every run in robolectric.properties.
 */
@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false, minSdk = 34)
public class ShadowKeyInjection extends ShadowInputManagerGlobal {
  @Implementation
  protected boolean injectInputEvent(InputEvent event, int mode) {
    FutureTask<Boolean> handled = new FutureTask<>(() -> ShadowUiAutomation.injectInputEvent(event));
    new Handler(Looper.getMainLooper()).post(handled);
    try {
      return handled.get();
    } catch (InterruptedException | ExecutionException e) {
      throw new IllegalStateException(e);
    }
  }
}
