package com.cyvanor.barcodesampleapp.repository.scanner

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraManager
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.cyvanor.barcode.BarcodeManager
import com.zebra.adc.decoder.BarCodeReader
import kotlinx.coroutines.launch

/**
 * Scanner manager for device with a ZBR scanner
 */
class ScannerManager325(context: Context) : ScannerManager(context), BarCodeReader.DecodeCallback,
    BarCodeReader.ErrorCallback, SurfaceTexture.OnFrameAvailableListener {

    private var libraryLoaded = false
    private var surfaceTexture: SurfaceTexture? = null

    private var barcodeReader: BarCodeReader? = null

    // Barcode manager
    private val barcodeManager: BarcodeManager

    /**
     * Load the native libraries used by the SDK
     */
    init {
        try {
            System.loadLibrary("IAL.zebra")
            System.loadLibrary("SDL.zebra")
            System.loadLibrary("barcodereader90.zebra")
            libraryLoaded = true
        } catch (e: Throwable) {
            libraryLoaded = false
            Log.e(TAG, e.message, e)
        }

        // Barcode manager
        barcodeManager = BarcodeManager.getInstance(context)
    }

    /**
     * Check if barcode service is enable or disable
     * @return true if barcode service is enable
     */
    private fun isBarcodeServiceEnabled(): Boolean {
        return try {
            // A missing setting counts as disabled.
            Settings.Global.getInt(context.contentResolver, BARCODE_SCANNER_SERVICE_ENABLED) == 1
        } catch (e: Settings.SettingNotFoundException) {
            Log.e(TAG, e.message, e)
            false
        }
    }

    /**
     * Get scanner camera id
     */
    private fun getScannerCameraId(): Int {
        // Suppose scanner camera is the last one
        return getNumberOfCameras() - 1
    }

    /**
     * @return the number of camera from the device
     */
    private fun getNumberOfCameras(): Int {
        val cameraManager = ContextCompat.getSystemService(context, CameraManager::class.java) as CameraManager
        // Only the count is used. getScannerCameraId takes count - 1, so three cameras give id 2
        // and no cameras give -1.
        return cameraManager.cameraIdList.size
    }

    /**
     * Set barcode reader parameters
     */
    private fun setBarcodeParameters(params: Array<IntArray>) {
        for (p in params) {
            // Each row is a parameter id followed by its value. Entries past the second are
            // ignored, and a shorter row throws.
            setBarcodeParameter(p[0], p[1])
        }
    }

    /**
     * Set barcode reader parameter
     */
    private fun setBarcodeParameter(param: Int, value: Int) {
        val result = barcodeReader?.setParameter(param, value)

        // A null result means no reader is open, and it is logged as a failure like any non-zero
        // status.
        if (result == null || result != 0) {
            Log.e(TAG, "Failed to set barcode parameter $param with value = $value")
        }
    }

    override suspend fun enableScanner() {
        Log.i(TAG, "enable scanner")
        // If barcode service is enable and active than pause it
        if (isBarcodeServiceEnabled() && barcodeManager.isActive) {
            barcodeManager.pause()
        }

        // A failure at any step below is only logged. Later steps are skipped, earlier ones stay
        // in effect, and barcodeReader may be left open without callbacks or parameters.
        try {
            // Get scanner camera ID from number of camera
            val cameraNumber = getScannerCameraId()
            Log.i(TAG, "Open reader with Camera Id = $cameraNumber")
            // Open barcode reader with scanner camera number
            barcodeReader = BarCodeReader.open(cameraNumber, context)

            // Register decode callback
            barcodeReader?.setDecodeCallback(this)
            // Register error callback
            barcodeReader?.setErrorCallback(this)

            // set barcode parameters to decode
            setBarcodeParameters(BARCODE_READER_PARAMS)

            // Create a dummy surface texture for the reader preview
            surfaceTexture = SurfaceTexture(5)
            surfaceTexture?.setOnFrameAvailableListener(this)

            // Set texture to barcode reader to work in preview mode
            barcodeReader?.setPreviewTexture(surfaceTexture)
        } catch (e: Exception) {
            Log.e(TAG, e.message, e)
        }
    }

    override suspend fun disableScanner() {
        Log.i(TAG, "disable scanner")
        // Release barcode reader
        barcodeReader?.release()
        // Nullify freed barcode reader
        barcodeReader = null
        // Release the preview texture that enableScanner created
        surfaceTexture?.release()
        surfaceTexture = null

        // If barcode service is enable and not active than resume it
        if (isBarcodeServiceEnabled() && !barcodeManager.isActive) {
            barcodeManager.resume()
        }
    }

    override suspend fun startScan() {
        Log.i(TAG, "start scan")

        // postValue is asynchronous, so scanning.value may still hold the old state right after
        // this.
        _scanning.postValue(true)

        // debug engine status
        barcodeReader?.getNumProperty(19)?.let {
            Log.d(TAG, "Engine Status 0x${Integer.toHexString(it)}")
        }
        val success: Int?
        // If non-stop scan is enabled
        if (_nonStopScan.value == true) {
            success = barcodeReader?.startHandsFreeDecode(7)
        } else {
            success = barcodeReader?.startDecode()
        }
        // The result is only logged. It is null when no reader is open.
        Log.i(TAG, "Decoding finished: result = $success")
    }

    override suspend fun stopScan() {
        Log.i(TAG, "stop scan")

        _scanning.postValue(false)

        // Stop barcode decode
        barcodeReader?.stopDecode()
    }

    override suspend fun clearBarcodeData() {
        Log.i(TAG, "clear barcode data")
        // Stops before the data is cleared so an ongoing decode does not post a new result
        // afterwards.
        stopScan()
        _lastScanBarcodeResult.postValue("")
    }

    override suspend fun enableFillEditText(enable: Boolean) {
        Log.i(TAG, "enable fill edit text")

        // The scan is stopped first so an ongoing decode does not finish under the old setting.
        // The same applies to the two setters below.
        stopScan()
        _enableFillEditText.postValue(enable)
    }

    override suspend fun setContinuousScanPhysicalButton(enable: Boolean) {
        Log.i(TAG, "set continuous scan physical button")

        stopScan()
        _continuousScanPhysicalButton.postValue(enable)
    }

    override suspend fun setNonStopScan(enable: Boolean) {
        Log.w(TAG, "set non-stop scan")

        // Stop scanner in case of scan ongoing
        stopScan()
        _nonStopScan.postValue(enable)
    }

    override suspend fun handlePhysicalButtonPress(keyCode: Int, event: KeyEvent?) {
        when (keyCode) {
            // Start scan on first press of a scan button when continuous scan physical button is disabled
            KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_F1, KeyEvent.KEYCODE_F2 -> {
                // The repeatCount of 0 keeps a held key's auto-repeats from restarting the scan.
                // In continuous mode the scan is toggled on release instead. A null event throws
                // here for these keys.
                if (event!!.repeatCount == 0 && continuousScanPhysicalButton.value != true) {
                    startScan()
                }
            }
        }
    }

    override suspend fun handlePhysicalButtonRelease(keyCode: Int, event: KeyEvent?) {
        when (keyCode) {
            // Start or stop scan when digitize button is release depending of the scanner configuration
            KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_F1, KeyEvent.KEYCODE_F2 -> {
                // Start or stop scanner when scan button is released depending of continuous scan physical button configuration
                if (continuousScanPhysicalButton.value == true) {
                    // Compared with false, so a scanning state that was never posted (null) leads
                    // to stopScan rather than startScan.
                    if (scanning.value == false) startScan()
                    else stopScan()
                } else {
                    stopScan()
                }
            }
        }
    }

    /**
     * Triggered when barcode is decoded
     * @param barcodeType type of barcode decoded
     * @param barcodeLength barcode length
     * @param decodeBuffer byte buffer of decoded barcode
     */
    override fun onDecodeComplete(barcodeType: Int, barcodeLength: Int, decodeBuffer: ByteArray?, barCodeReader: BarCodeReader?) {
        Log.i(TAG, "onDecodeComplete")

        if (barcodeLength > 0 && decodeBuffer?.isNotEmpty() == true) {
            try {
                // Create a string with start index 0 and length barcodeLength
                val decodedData = String(decodeBuffer, 0, barcodeLength)
                handleScanResult(decodedData)
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
            } finally {
                // Stop scan if non-stop scan is disabled
                if (_nonStopScan.value == false) {
                    barcodeReader?.stopDecode()
                }
            }
        }
    }

    /**
     * Handle the decoded scanner result.
     * @param decodedText decoded barcode text
     */
    private fun handleScanResult(decodedText: String) {
        // if non-stop scan is disabled than reset scanning status
        if (_nonStopScan.value == false) {
            _scanning.postValue(false)
        }
        // If fill edit text is enable
        if (_enableFillEditText.value == true) {
            // Simulate text input for on focused editText with hardware keyboard events
            coroutineScope.launch {
                // Runs on the coroutine scope so the decode callback does not wait for the key
                // events.
                sendKeyEvents(decodedText)
            }
        }

        // Post the decoded text in live data
        _lastScanBarcodeResult.postValue(decodedText)
    }

    /**
     * Frame update
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {}

    override fun onEvent(eventType: Int, eventData: Int, eventBuffer: ByteArray?, barCodeReader: BarCodeReader?) {}

    override fun onError(errorCode: Int, reader: BarCodeReader?) {}


    companion object {
        private val TAG = ScannerManager325::class.simpleName
        /**
         * Rows are applied in this order on every enableScanner call. The array is a public var,
         * so changes affect the next enable.
         */
        var BARCODE_READER_PARAMS = arrayOf(
                intArrayOf(687, 4),
                intArrayOf(764, 0),
                intArrayOf(765, 0),
                intArrayOf(8610, 1),
                intArrayOf(8611, 0)
        )

        // Hidden barcode service setting
        private const val BARCODE_SCANNER_SERVICE_ENABLED = "barcode_service_enabled"
    }
}
