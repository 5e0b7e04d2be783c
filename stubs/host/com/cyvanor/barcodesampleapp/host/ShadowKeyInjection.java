package com.cyvanor.barcodesampleapp.host;

import android.hardware.input.InputManagerGlobal;
import android.view.InputEvent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * Stand-in for the host's input injection, which Robolectric leaves out: hands each injected event
 * to the focused window on the main thread and returns once it is handled, as the wait-for-finish
 * mode of Instrumentation's key events asks. Registered for every run in robolectric.properties.
 */
@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false, minSdk = 34)
public class ShadowKeyInjection extends ShadowInputManagerGlobal {
  @Implementation
  protected boolean injectInputEvent(InputEvent event, int mode) {
    return ShadowUiAutomation.injectInputEvent(event);
  }
}
