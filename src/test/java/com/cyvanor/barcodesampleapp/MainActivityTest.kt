/*
 * Runs MainActivity under Robolectric on the default model and checks the screen and the service
 * intents sent to the scanner package. takeServiceActions takes started-service intents in order,
 * so each test must take the ones it expects, including the DISABLE/ENABLE pair sent on resume,
 * before reading later ones; deliverBarcode sends the scanner's result broadcast. settle and
 * waitUntil, used by the other test classes too, step the main looper so work posted from other
 * threads reaches the views.
 */
package com.cyvanor.barcodesampleapp

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The app as the default device runs it: ScannerManager320 over the scanner service's intents.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val app = shadowOf(activity.application)

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    private val barcodeText get() = view<TextView>(R.id.barcode_text_view).text.toString()
    private val scanButton get() = view<Button>(R.id.scan_button)

    /** Waits for the service intents that the scanner manager sends, and takes them. */
    private fun takeServiceActions(count: Int): List<String?> {
        waitUntil { app.allStartedServices.size >= count }
        // Takes exactly count intents from the queue, asserting each targets the scanner package;
        // any beyond count stay queued for a later call.
        return List(count) { app.nextStartedService.also { assertEquals("com.zebra.sdl", it.`package`) }.action }
    }

    private fun deliverBarcode(barcode: String) {
        activity.sendBroadcast(
            Intent("com.zebra.sdl.action.SCAN_COMPLETE").putExtra("com.zebra.sdl.extra.CONTENT", barcode)
        )
    }

    private fun releaseLaserKey() {
        // Only a release is sent; the continuous-scan test relies on that alone to toggle the
        // scan.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, 280))
    }

    @Test
    fun startsOnMainFragment() {
        assertFalse(activity.supportActionBar!!.isShowing)
        assertEquals("Please scan a barcode", view<TextView>(R.id.title).text)
        assertEquals("No barcode content", barcodeText)
        assertEquals("Scan", scanButton.text)
        assertEquals("Clear", view<Button>(R.id.clear_button).text)
        assertEquals("Fill edit text", view<CheckBox>(R.id.enable_fill_edit_text_checkbox).text)
        assertEquals("Continuous scan (physical button)", view<CheckBox>(R.id.continuous_scan_checkbox).text)
        assertEquals("Non-stop scan", view<CheckBox>(R.id.non_stop_scan_checkbox).text)
        assertTrue(view<EditText>(R.id.sample_edit_text).isShown)
    }

    @Test
    fun enablesScannerOnResumeAndDisablesItOnPause() {
        assertEquals(listOf("com.zebra.sdl.action.DISABLE", "com.zebra.sdl.action.ENABLE"), takeServiceActions(2))
        controller.pause()
        assertEquals(listOf("com.zebra.sdl.action.DISABLE"), takeServiceActions(1))
    }

    @Test
    fun scanShowsTheBarcodeAndStopStopsTheScan() {
        takeServiceActions(2)
        scanButton.performClick()
        waitUntil { scanButton.text == "Stop" }
        // Read straight off the queue because the resume pair was already taken, so START is the
        // next intent.
        val start = app.nextStartedService
        assertEquals("com.zebra.sdl.action.START", start.action)
        val parameters = start.getBundleExtra("com.zebra.sdl.extra.PARAMETERS")!!
        assertEquals(18, parameters.size())
        assertEquals(1, parameters.getInt("1168"))

        deliverBarcode("4006381333931")
        waitUntil { barcodeText == "4006381333931" }
        // A delivered barcode ends a single scan, so the label is back to Scan with no STOP sent;
        // the two actions taken below are the second START and its STOP.
        assertEquals("Scan", scanButton.text)

        scanButton.performClick()
        waitUntil { scanButton.text == "Stop" }
        scanButton.performClick()
        waitUntil { scanButton.text == "Scan" }
        assertEquals(listOf("com.zebra.sdl.action.START", "com.zebra.sdl.action.STOP"), takeServiceActions(2))
    }

    @Test
    fun clearStopsTheScanAndEmptiesTheTexts() {
        deliverBarcode("123")
        waitUntil { barcodeText == "123" }
        view<EditText>(R.id.sample_edit_text).setText("typed")
        // Removes the resume pair, so the one action left after Clear is its STOP.
        takeServiceActions(2)

        view<Button>(R.id.clear_button).performClick()
        waitUntil { barcodeText.isEmpty() }
        assertEquals("", view<EditText>(R.id.sample_edit_text).text.toString())
        assertEquals(listOf("com.zebra.sdl.action.STOP"), takeServiceActions(1))
    }

    @Test
    fun fillEditTextTypesTheBarcodeIntoTheFocusedField() {
        val field = view<EditText>(R.id.sample_edit_text)
        // Focused before the checkbox is ticked, since the barcode is typed into whichever field
        // has focus.
        field.requestFocus()
        view<CheckBox>(R.id.enable_fill_edit_text_checkbox).performClick()
        settle()

        deliverBarcode("aBc#123")
        waitUntil { field.text.toString() == "aBc#123" }
        assertEquals("aBc#123", barcodeText)
    }

    @Test
    fun continuousScanTogglesScanningOnEachLaserKeyRelease() {
        releaseLaserKey()
        settle()
        assertEquals("Scan", scanButton.text)

        view<CheckBox>(R.id.continuous_scan_checkbox).performClick()
        // The resume pair plus one action sent when the checkbox is ticked; its value is not
        // checked.
        takeServiceActions(3)
        settle()
        releaseLaserKey()
        waitUntil { scanButton.text == "Stop" }
        releaseLaserKey()
        waitUntil { scanButton.text == "Scan" }
        assertEquals(listOf("com.zebra.sdl.action.START", "com.zebra.sdl.action.STOP"), takeServiceActions(2))
    }

    @Test
    fun nonStopScanIsNotImplementedAndStopsTheScan() {
        takeServiceActions(2)
        view<CheckBox>(R.id.non_stop_scan_checkbox).performClick()
        // Ticking the box sends only STOP; the log assert searches every line under the
        // ScannerManager320 tag.
        assertEquals(listOf("com.zebra.sdl.action.STOP"), takeServiceActions(1))
        assertTrue(ShadowLog.getLogsForTag("ScannerManager320").any { it.msg == "setNonStopScan: Not implemented" })
    }
}

/** Lets the view model's work that the screen does not show finish. */
fun settle() {
    // The fixed 200 ms lets background work post its results before the idle runs them; it cannot
    // wait on a condition the screen does not show.
    Thread.sleep(200)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Idles the main looper until [condition] holds, for at most five seconds. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        // Checked before each idle, so a condition already true returns at once; a false one
        // throws IllegalStateException after about 5000 ms.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep lets threads off the main looper make progress between idles.
        Thread.sleep(10)
    }
}
