/*
 * Shows the latest scanned barcode and the scanner options by copying MainViewModel LiveData into
 * the bound views, and sends button and checkbox actions back to the view model. The binding
 * exists only between onCreateView and onDestroyView, so every observer uses viewLifecycleOwner
 * and stops before the binding is cleared.
 */
package com.cyvanor.barcodesampleapp.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.cyvanor.barcodesampleapp.R
import com.cyvanor.barcodesampleapp.databinding.FragmentMainBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment() {
    companion object {
        private val TAG = MainFragment::class.simpleName
    }

    private var _binding: FragmentMainBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding: FragmentMainBinding get() = _binding!!
    private val viewModel: MainViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.lastScanBarcodeResult.observe(viewLifecycleOwner) {
            // A null value leaves the text view as it is rather than blanking it.
            if (it == null) return@observe
            Log.i(TAG, "barcode received: $it")
            binding.barcodeTextView.text = it
        }
        viewModel.scanning.observe(viewLifecycleOwner) {
            Log.i(TAG, "scanning: $it")
            // The click listener is replaced on each emission, so the one button always does the
            // opposite of the current scanning state: start when idle, stop while scanning.
            if (!it) {  // Not scanning
                binding.scanButton.text = getString(R.string.scan)
                binding.scanButton.setOnClickListener { viewModel.startBarcodeScan() }
            } else {
                binding.scanButton.text = getString(R.string.stop)
                binding.scanButton.setOnClickListener { viewModel.stopBarcodeScan() }
            }
        }
        viewModel.enableFillEditText.observe(viewLifecycleOwner) {
            // When this changes the box's state, it also fires the listener set below, which
            // writes the same value back to the view model.
            binding.enableFillEditTextCheckbox.isChecked = it
        }
        viewModel.continuousScanPhysicalButton.observe(viewLifecycleOwner) {
            binding.continuousScanCheckbox.isChecked = it
        }
        viewModel.nonStopScan.observe(viewLifecycleOwner) {
            binding.nonStopScanCheckbox.isChecked = it
        }
        binding.clearButton.setOnClickListener {
            viewModel.clearBarcodeData()
            binding.sampleEditText.text = null
        }
        binding.enableFillEditTextCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.enableFillEditText(isChecked)
        }
        binding.continuousScanCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setContinuousScanPhysicalButton(isChecked)
        }
        binding.nonStopScanCheckbox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setNonStopScan(isChecked)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the destroyed view hierarchy while the fragment instance
        // may live on.
        _binding = null
    }
}
