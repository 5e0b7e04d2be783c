/*
 * Drives a barcode scanner service by sending it explicit service intents, and turns its
 * scan-complete broadcasts into values in the inherited LiveData fields. Enable, start and stop
 * calls each build an intent addressed to the scanner package. The receiver registered at
 * construction posts each decoded result and, when fill mode is on, passes it to sendKeyEvents.
 * Settings changes stop any scan before posting the new value, and releasing the laser button
 * toggles scanning only in continuous physical-button mode.
 */
package com.cyvanor.barcodesampleapp.repository.scanner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import kotlinx.coroutines.launch

/**
 * implementation of [ScannerManager]
 *
 * Zebra SDL is used to control scans.
 * In this scanner manager, the continuous scan can be used with the laser physical button.
 */
class ScannerManager320(context: Context) : ScannerManager(context) {

    override suspend fun enableScanner() {
        Log.i(TAG, "enable scanner")
        // A disable request is sent before every enable, so the service is reset even if it was
        // already enabled.
        disableScanner()
        context.startService(
            Intent(ENABLE_SCANNER_ACTION).apply {
                `package` = ZEBRA_PACKAGE
                flags = Intent.FLAG_FROM_BACKGROUND
            })
    }

    override suspend fun disableScanner() {
        Log.i(TAG, "disable scanner")
        context.startService(
            Intent(DISABLE_SCANNER_ACTION).apply {
                `package` = ZEBRA_PACKAGE
                flags = Intent.FLAG_FROM_BACKGROUND
            })

    }

    override suspend fun startScan() {
        Log.i(TAG, "start scan")
        // postValue applies the flag later on the main thread, so reading scanning.value right
        // after this call may still return the old value.
        _scanning.postValue(true)
        // Every listed parameter key is given the value 1, and the bundle travels with the start
        // intent as its parameters extra.
        val startParams = Bundle()
        startParams.putInt("12", 1)
        startParams.putInt("83", 1)
        startParams.putInt("85", 1)
        startParams.putInt("617", 1)
        startParams.putInt("9", 1)
        startParams.putInt("10", 1)
        startParams.putInt("5", 1)
        startParams.putInt("35", 1)
        startParams.putInt("7", 1)
        startParams.putInt("11", 1)
        startParams.putInt("341", 1)
        startParams.putInt("342", 1)
        startParams.putInt("371", 1)
        startParams.putInt("227", 1)
        startParams.putInt("537", 1)
        startParams.putInt("589", 1)
        startParams.putInt("1167", 1)
        startParams.putInt("1168", 1)

        context.startService(
            Intent(START_SCAN_ACTION).apply {
                `package` = ZEBRA_PACKAGE
                flags = Intent.FLAG_FROM_BACKGROUND
                putExtra(START_SCAN_PARAMETERS_EXTRA, startParams)
            })
    }

    override suspend fun stopScan() {
        Log.i(TAG, "stop scan")
        _scanning.postValue(false)
        context.startService(
            Intent(STOP_SCAN_ACTION).apply {
                `package` = ZEBRA_PACKAGE
                flags = Intent.FLAG_FROM_BACKGROUND
            })


    }

    override suspend fun clearBarcodeData() {
        Log.i(TAG, "clear barcode data")
        stopScan()
        _lastScanBarcodeResult.postValue("")
    }

    override suspend fun enableFillEditText(enable: Boolean){
        Log.i(TAG, "enable fill edit text")
        stopScan() //stop before modifying the behavior
        _enableFillEditText.postValue(enable)
    }

    override suspend fun setContinuousScanPhysicalButton(enable: Boolean){
        Log.i(TAG, "set continuous scan physical button")
        stopScan() //stop before modifying the behavior
        _continuousScanPhysicalButton.postValue(enable)
    }

    override suspend fun setNonStopScan(enable: Boolean) {
        Log.i(TAG, "set continuous scan physical button")
        Log.w(TAG, "setNonStopScan: Not implemented")
        stopScan()
    }

    override suspend fun handlePhysicalButtonPress(keyCode: Int, event: KeyEvent?) {
        //does nothing here
    }

    override suspend fun handlePhysicalButtonRelease(keyCode: Int, event: KeyEvent?) {
        // Only the release of KEY_LASER is handled, and only when continuousScanPhysicalButton is
        // exactly true; a null or false value leaves the release ignored.
        if (keyCode == KEY_LASER) {
            if(continuousScanPhysicalButton.value != true){
                //ignore if not in continuous scan mode
                return
            }

            // Because the check is == false, a scanning value that is still null takes the
            // stopScan branch; for example, a first release before any flag is posted sends a
            // stop.
            if(scanning.value == false){
                startScan()
            } else {
                stopScan()
            }
        }
    }

    private val scanReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The barcode is null when the intent or its content extra is missing, and that
                // null is still posted as the last result below.
                val barcode = intent?.extras?.getString(BARCODE_CONTENT_EXTRA)
                Log.i(TAG, "barcode scan received: $barcode")

                if (_enableFillEditText.value == true) {
                    // sendKeyEvents runs in a coroutine, so it may finish after the result below
                    // has been posted.
                    coroutineScope.launch {
                        barcode?.let { sendKeyEvents(it) }
                    }
                }

                _lastScanBarcodeResult.postValue(barcode )
                // Only an explicit false clears the scanning flag here; a null or true value
                // leaves it unchanged.
                if(_nonStopScan.value == false){
                    _scanning.postValue(false)

                }
            }
        }

    init {
        // Results arrive only through this receiver, not as return values of startScan.
        context.registerReceiver(scanReceiver, IntentFilter(SCAN_COMPLETE_ACTION))
    }

    companion object {

        private val TAG = ScannerManager320::class.simpleName
        private const val ZEBRA_PACKAGE = "com.zebra.sdl"
        private const val ENABLE_SCANNER_ACTION = "com.zebra.sdl.action.ENABLE"
        private const val DISABLE_SCANNER_ACTION = "com.zebra.sdl.action.DISABLE"
        private const val START_SCAN_PARAMETERS_EXTRA = "com.zebra.sdl.extra.PARAMETERS"
        private const val START_SCAN_ACTION = "com.zebra.sdl.action.START"
        private const val STOP_SCAN_ACTION = "com.zebra.sdl.action.STOP"
        private const val SCAN_COMPLETE_ACTION = "com.zebra.sdl.action.SCAN_COMPLETE"
        private const val BARCODE_CONTENT_EXTRA = "com.zebra.sdl.extra.CONTENT"

        /**
         * Laser scanner physical button
         */
        const val KEY_LASER = 280
    }
}
