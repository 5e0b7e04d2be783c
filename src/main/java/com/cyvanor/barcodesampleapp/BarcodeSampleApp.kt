/*
 * Application class annotated so Hilt generates and installs the app-wide dependency container.
 */
package com.cyvanor.barcodesampleapp

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BarcodeSampleApp: Hilt_BarcodeSampleApp() {}
