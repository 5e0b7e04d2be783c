package com.cyvanor.barcodesampleapp

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.zebra.adc.decoder.BarCodeReader
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

/**
 * Starts the app in its host, Robolectric, as the launcher does: the activity that the manifest
 * names MAIN/LAUNCHER, on the device that -Dmodel names (else the host's own). Each barcode of
 * -Dbarcodes (comma-separated) is scanned with the Scan button and delivered by the device's
 * scanner; then it prints what the screen shows. Run by name only:
 * mvn -q test -Dtest=Launcher -Dmodel=FX325,1 -Dbarcodes=4006381333931
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun launch() {
        System.getProperty("model")?.let { ShadowBuild.setModel(it) }
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcherActivity = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcherActivity, intent).setup().get()
        val scanButton = activity.findViewById<Button>(R.id.scan_button)!!
        val barcodeText = activity.findViewById<TextView>(R.id.barcode_text_view)!!
        // The scan engine that the SDK drives is the FX325's and FX335's; other devices have the
        // scanner service.
        val scanEngine = Build.MODEL == "FX325,1" || Build.MODEL == "FX335,1"
        if (scanEngine) waitUntil { BarCodeReader.openReader?.previewTexture != null }

        for (barcode in System.getProperty("barcodes", "").split(',').filter { it.isNotEmpty() }) {
            if (scanEngine) BarCodeReader.holdBarcode(barcode)
            scanButton.performClick()
            if (!scanEngine) {
                waitUntil { scanButton.text == activity.getString(R.string.stop) }
                activity.sendBroadcast(
                    Intent("com.zebra.sdl.action.SCAN_COMPLETE").putExtra("com.zebra.sdl.extra.CONTENT", barcode)
                )
            }
            waitUntil { barcodeText.text == barcode && scanButton.text == activity.getString(R.string.scan) }
        }
        println("${Build.MODEL}: ${activity.title}")
        printShown(activity.findViewById(android.R.id.content)!!)
    }

    private fun printShown(view: View) {
        if (!view.isShown) return
        val name = if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)
        when (view) {
            is CheckBox -> println("$name: [${if (view.isChecked) "x" else " "}] ${view.text}")
            is TextView -> println("$name: ${view.text}")
            is ViewGroup -> for (i in 0 until view.childCount) printShown(view.getChildAt(i))
        }
    }
}
