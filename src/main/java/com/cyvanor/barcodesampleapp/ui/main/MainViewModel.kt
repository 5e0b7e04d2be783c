/*
 * Bridges the main screen to MainRepository: the screen observes the repository's LiveData through
 * this view model, and every action is forwarded to the repository on a coroutine in
 * viewModelScope on Dispatchers.IO. These coroutines are cancelled when the view model is cleared.
 * Most actions are launched independently, so their order is not fixed. Physical button presses
 * and releases are instead chained through one shared job, so each one waits for the one before
 * it.
 */
package com.cyvanor.barcodesampleapp.ui.main

import android.view.KeyEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvanor.barcodesampleapp.repository.MainRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(private val repository: MainRepository) : ViewModel() {

    /**
     * These properties are read once, at construction, from the repository, so observers see
     * whatever the repository posts to those LiveData objects.
     */
    val lastScanBarcodeResult: LiveData<String?> = repository.lastScanBarcodeResult
    val scanning: LiveData<Boolean> = repository.scanning
    val enableFillEditText: LiveData<Boolean> = repository.enableFillEditText
    val continuousScanPhysicalButton: LiveData<Boolean> = repository.continuousScanPhysicalButton
    val nonStopScan: LiveData<Boolean> = repository.nonStopScan

    fun clearBarcodeData() {
        // Each call launches its own coroutine and returns at once, so two quick calls may reach
        // the repository in either order.
        viewModelScope.launch(Dispatchers.IO) {
            repository.clearBarcodeData()
        }
    }

    fun enableScanner() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.enableScanner()
        }
    }

    fun disableScanner() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.disableScanner()
        }
    }

    fun startBarcodeScan() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.startScan()
        }
    }

    fun stopBarcodeScan() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.stopScan()
        }
    }

    fun enableFillEditText(enable: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.enableFillEditText(enable = enable)
        }
    }

    fun setContinuousScanPhysicalButton(enable: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.setContinuousScanPhysicalButton(enable = enable)
        }
    }

    fun setNonStopScan(enable: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.setNonStopScan(enable = enable)
        }
    }

    /** The coroutine of the last press or release. */
    private var physicalButtonJob: Job? = null

    /**
     * Press and release run in separate coroutines on a multi-threaded dispatcher, each after the
     * one before it has finished, so the repository handles them in the order they came.
     */
    fun handlePhysicalButtonPress(keyCode: Int, event: KeyEvent?) {
        // The previous job is read before the field is overwritten, so the new coroutine waits on
        // the earlier event, not on itself.
        val previous = physicalButtonJob
        physicalButtonJob = viewModelScope.launch(Dispatchers.IO) {
            // On the first event this is null; joining a finished or cancelled job returns at
            // once.
            previous?.join()
            repository.handlePhysicalButtonPress(keyCode, event)
        }
    }

    fun handlePhysicalButtonRelease(keyCode: Int, event: KeyEvent?) {
        // Release joins the same chain as press, so a release that follows a press always waits
        // for it.
        val previous = physicalButtonJob
        physicalButtonJob = viewModelScope.launch(Dispatchers.IO) {
            previous?.join()
            repository.handlePhysicalButtonRelease(keyCode, event)
        }
    }
}
