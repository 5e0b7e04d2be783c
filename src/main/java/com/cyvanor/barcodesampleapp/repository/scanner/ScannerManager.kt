package com.cyvanor.barcodesampleapp.repository.scanner

import android.app.Instrumentation
import android.content.Context
import android.os.Build
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class ScannerManager(protected val context: Context) {
    class CustomCoroutineScope : CoroutineScope {
        private val dispatcher: ExecutorCoroutineDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()

        /**
         * A single-thread dispatcher runs every coroutine in this scope one at a time, off the
         * main thread. Uncaught failures are printed, not rethrown.
         */
        override val coroutineContext: CoroutineContext =
            dispatcher + Job() + CoroutineExceptionHandler { _, throwable ->
                GlobalScope.launch {
                    println("Caught $throwable")
                }
            }
    }

    protected val coroutineScope = CustomCoroutineScope()

    protected val _lastScanBarcodeResult = MutableLiveData<String?>(null)
    /**
     * Observers get a read-only view; only subclasses can post values.
     */
    val lastScanBarcodeResult: LiveData<String?> = _lastScanBarcodeResult

    protected val _scanning =
        MutableLiveData(false)
    val scanning: LiveData<Boolean> = _scanning

    protected val _enableFillEditText =
        MutableLiveData(false)
    val enableFillEditText: LiveData<Boolean> = _enableFillEditText

    protected val _continuousScanPhysicalButton =
        MutableLiveData(false)
    val continuousScanPhysicalButton: LiveData<Boolean> = _continuousScanPhysicalButton

    protected val _nonStopScan =
        MutableLiveData(false)
    val nonStopScan: LiveData<Boolean> = _nonStopScan

    abstract suspend fun startScan()
    abstract suspend fun stopScan()
    abstract suspend fun enableScanner()
    abstract suspend fun disableScanner()
    abstract suspend fun setContinuousScanPhysicalButton(enable: Boolean)
    abstract suspend fun handlePhysicalButtonPress(keyCode: Int, event: KeyEvent?)
    abstract suspend fun handlePhysicalButtonRelease(keyCode: Int, event: KeyEvent?)
    abstract suspend fun setNonStopScan(enable: Boolean)
    abstract suspend fun enableFillEditText(enable: Boolean)
    abstract suspend fun clearBarcodeData()

    protected suspend fun sendKeyEvents(scanResult: String) {
        val characters = scanResult.toCharArray()
        // VIRTUAL_KEYBOARD exists from API 11; older devices load ALPHA.
        val kcm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
        } else {
            KeyCharacterMap.load(KeyCharacterMap.ALPHA)
        }

        // For "aB" this yields down a, up a, down shift, down B (shift on), up B, up shift.
        val events = kcm.getEvents(characters)
        val inp = Instrumentation()
        // Only the down events of non-modifier keys are kept; each one is sent as a down/up pair
        // below with the meta state of the generated event, so shifted characters stay shifted.
        val keyDownEvents = events.filter { it.action == KeyEvent.ACTION_DOWN && !KeyEvent.isModifierKey(it.keyCode) }
        // sendKeySync blocks until the event is handled and may not be called on the main thread.
        keyDownEvents.forEach { k ->
            inp.sendKeySync(k)
            inp.sendKeySync(KeyEvent.changeAction(k, KeyEvent.ACTION_UP))
        }
    }
}
