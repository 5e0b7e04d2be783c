/*
 * Picks one scanner implementation for the device at construction and keeps it in a single
 * app-wide instance. The chosen ScannerManager's LiveData streams are re-exposed as fields, and
 * every suspend method forwards directly to that same manager, so callers never see which
 * implementation is active.
 */
package com.cyvanor.barcodesampleapp.repository

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import androidx.lifecycle.LiveData
import com.cyvanor.barcodesampleapp.repository.scanner.ScannerManager
import com.cyvanor.barcodesampleapp.repository.scanner.ScannerManager320
import com.cyvanor.barcodesampleapp.repository.scanner.ScannerManager325
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Contains either the ScannerManager320 or ScannerManager325 classes, depending on the device
 */
@Singleton
class MainRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {

    companion object {
        /**
         * Exact Build.MODEL strings; any other model, including one that differs only in suffix or
         * case, gets ScannerManager320.
         */
        private const val FX325_BUILD_MODEL = "FX325,1"
        private const val FX335_BUILD_MODEL = "FX335,1"

        private val TAG = MainRepository::class.simpleName
    }

    /**
     * Declared before the LiveData fields below, which read it during construction; moving it
     * after them would reach an uninitialized property.
     */
    private val scannerManager: ScannerManager = buildScannerManager()

    /**
     * These are the manager's own LiveData objects, so observers see updates posted by the manager
     * without extra wiring.
     */
    val lastScanBarcodeResult: LiveData<String?> = scannerManager.lastScanBarcodeResult
    val scanning: LiveData<Boolean> = scannerManager.scanning
    val enableFillEditText: LiveData<Boolean> = scannerManager.enableFillEditText
    val continuousScanPhysicalButton: LiveData<Boolean> = scannerManager.continuousScanPhysicalButton
    val nonStopScan: LiveData<Boolean> = scannerManager.nonStopScan

    private fun isFX3X5(): Boolean {
        return Build.MODEL == FX325_BUILD_MODEL || Build.MODEL == FX335_BUILD_MODEL
    }

    private fun buildScannerManager(): ScannerManager {
        if (isFX3X5()) {
            return ScannerManager325(context)
        } else {
            return ScannerManager320(context)
        }
    }

    /**
     * Like the other suspend wrappers, this adds no threading or error handling; any exception
     * from the manager propagates to the caller.
     */
    suspend fun enableScanner() {
        scannerManager.enableScanner()
    }

    suspend fun disableScanner() {
        scannerManager.disableScanner()
    }

    suspend fun startScan() {
        scannerManager.startScan()
    }

    suspend fun stopScan() {
        scannerManager.stopScan()
    }

    suspend fun clearBarcodeData() {
        scannerManager.clearBarcodeData()
    }

    suspend fun enableFillEditText(enable: Boolean) {
        scannerManager.enableFillEditText(enable)
    }

    suspend fun setContinuousScanPhysicalButton(enable: Boolean) {
        scannerManager.setContinuousScanPhysicalButton(enable)
    }

    suspend fun setNonStopScan(enable: Boolean) {
        scannerManager.setNonStopScan(enable)
    }

    suspend fun handlePhysicalButtonPress(keyCode: Int, event: KeyEvent?) {
        scannerManager.handlePhysicalButtonPress(keyCode, event)
    }

    suspend fun handlePhysicalButtonRelease(keyCode: Int, event: KeyEvent?) {
        scannerManager.handlePhysicalButtonRelease(keyCode, event)
    }
}
