/*
 * Runs MainActivity under Robolectric with the device model, the barcode-service setting and two
 * cameras set in init, then drives it through buttons, checkboxes and key events while
 * BarCodeReader's static state plays the scan engine. Property initialisers and init run in
 * declaration order, so the environment is ready before controller builds and resumes the
 * activity. Each test waits for the open reader's preview texture before acting, then checks the
 * Scan/Stop label and the barcode text through waitUntil and settle.
 */
package com.cyvanor.barcodesampleapp

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.cyvanor.barcode.BarcodeManager
import com.cyvanor.barcodesampleapp.repository.scanner.ScannerManager325
import com.zebra.adc.decoder.BarCodeReader
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowCameraCharacteristics

/**
 * The app as an FX325 runs it: ScannerManager325 over the scanner SDK and the barcode service.
 */
@RunWith(RobolectricTestRunner::class)
class Fx325Test {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val barcodeManager = BarcodeManager.getInstance(context)

    /**
     * Runs after context and barcodeManager but before controller; clearing the held barcode and
     * openReader, and resuming the shared BarcodeManager instance, drops static state an earlier
     * test in the same JVM may have left.
     */
    init {
        ShadowBuild.setModel("FX325,1")
        Settings.Global.putInt(context.contentResolver, "barcode_service_enabled", 1)
        val cameras = shadowOf(context.getSystemService(CameraManager::class.java))
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        cameras.addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics())
        barcodeManager.resume()
        BarCodeReader.holdBarcode(null)
        BarCodeReader.openReader = null
    }

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    private val barcodeText get() = activity.findViewById<TextView>(R.id.barcode_text_view)!!.text.toString()
    private val scanButton get() = activity.findViewById<Button>(R.id.scan_button)!!

    private fun openReader(): BarCodeReader {
        // Waits on the preview texture rather than on openReader alone, so tests act only once a
        // texture is set on the open reader.
        waitUntil { BarCodeReader.openReader?.previewTexture != null }
        return BarCodeReader.openReader!!
    }

    private fun key(action: Int, keyCode: Int) {
        activity.dispatchKeyEvent(KeyEvent(action, keyCode))
    }

    private fun check(checkboxId: Int) {
        activity.findViewById<CheckBox>(checkboxId)!!.performClick()
        settle()
    }

    @Test
    fun opensTheReaderOnResumeAndReleasesItOnPause() {
        val reader = openReader()
        assertEquals(1, reader.cameraId)
        // Each entry of BARCODE_READER_PARAMS is read as a number/value pair; since the reader
        // records every setParameter call, equality means all pairs were set and nothing else, in
        // any order.
        assertEquals(ScannerManager325.BARCODE_READER_PARAMS.associate { it[0] to it[1] }, reader.parameters)
        assertFalse(barcodeManager.isActive)

        controller.pause()
        waitUntil { BarCodeReader.openReader == null }
        waitUntil { barcodeManager.isActive }
    }

    @Test
    fun leavesTheBarcodeServiceAloneWhenItsSettingIsOff() {
        openReader()
        // Turned off after resume, so only the pause path can read it; settle gives any late call
        // time to run before the check.
        Settings.Global.putInt(context.contentResolver, "barcode_service_enabled", 0)
        controller.pause()
        waitUntil { BarCodeReader.openReader == null }
        settle()
        assertFalse(barcodeManager.isActive)
    }

    @Test
    fun scanShowsTheHeldBarcodeAndStopStopsTheDecode() {
        openReader()
        BarCodeReader.holdBarcode("FX325-0001")
        scanButton.performClick()
        waitUntil { barcodeText == "FX325-0001" && scanButton.text == "Scan" }

        scanButton.performClick()
        waitUntil { scanButton.text == "Stop" }
        scanButton.performClick()
        waitUntil { scanButton.text == "Scan" }
        // Held after the decode stopped; a stopped reader's delivery returns early, so the text
        // keeps the first barcode.
        BarCodeReader.holdBarcode("after stop")
        settle()
        assertEquals("FX325-0001", barcodeText)
    }

    @Test
    fun continuousScanTogglesScanningOnEachScanKeyRelease() {
        openReader()
        check(R.id.continuous_scan_checkbox)
        // With continuous scan on, each release of Shift, F1 or F2 toggles the scan, so the label
        // goes Stop, Scan, Stop.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT)
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT)
        waitUntil { scanButton.text == "Stop" }
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F1)
        waitUntil { scanButton.text == "Scan" }
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F2)
        waitUntil { scanButton.text == "Stop" }
    }

    @Test
    fun scanKeyScansWhileHeld() {
        openReader()
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2)
        waitUntil { scanButton.text == "Stop" }
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F2)
        waitUntil { scanButton.text == "Scan" }

        // A quick press and release end the scan too: the release is handled after its press.
        repeat(100) {
            key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1)
            key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F1)
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
            waitUntil { scanButton.text == "Scan" }
        }
    }

    @Test
    fun startsWithoutTheScannerLibrary() {
        // Kotlin's check(Boolean) here, not the checkbox helper, since its argument is a Boolean;
        // it throws if the rename fails. With the library file moved away, constructing the
        // manager must not throw, and finally restores the file.
        val library = File(System.getProperty("java.library.path"), System.mapLibraryName("IAL.zebra"))
        val moved = File("$library.off")
        check(library.renameTo(moved))
        try {
            ScannerManager325(context)
        } finally {
            moved.renameTo(library)
        }
    }

    @Test
    fun nonStopScanKeepsScanningAfterEachBarcode() {
        openReader()
        // Delivering a second held barcode while the label stays Stop shows the decode stayed on
        // after the first.
        check(R.id.non_stop_scan_checkbox)
        scanButton.performClick()
        waitUntil { scanButton.text == "Stop" }
        BarCodeReader.holdBarcode("first")
        waitUntil { barcodeText == "first" }
        BarCodeReader.holdBarcode("second")
        waitUntil { barcodeText == "second" }
        assertEquals("Stop", scanButton.text)
    }
}
