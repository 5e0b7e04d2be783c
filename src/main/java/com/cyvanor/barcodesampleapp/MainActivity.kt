/*
 * Hosts the navigation graph and ties the barcode scanner to the activity lifecycle and hardware
 * keys. onCreate wires the NavController from the nav host fragment. onResume and onPause enable
 * and disable the scanner through MainViewModel. Each key down or up is logged and forwarded to
 * the same view model.
 */
package com.cyvanor.barcodesampleapp

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.cyvanor.barcodesampleapp.databinding.ActivityMainBinding
import com.cyvanor.barcodesampleapp.ui.main.MainViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    companion object {
        private val TAG = MainActivity::class.simpleName
    }

    private lateinit var binding: ActivityMainBinding

    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    // by viewModels() is ktx delegate to lazily retrieve the MainViewModel from activity
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()

        setupNavigation()
    }

    /**
     * Paired with onPause so the scanner is enabled only while the activity is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.enableScanner()
    }

    override fun onPause() {
        super.onPause()
        viewModel.disableScanner()
    }

    /**
     * Must run after setContentView, because the nav host fragment is looked up in the inflated
     * layout; the cast throws if that id is missing or holds another fragment type.
     */
    private fun setupNavigation() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        appBarConfiguration = AppBarConfiguration(navController.graph)
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    /**
     * Relies on appBarConfiguration set in setupNavigation; at the graph's start destination
     * navigateUp returns false and the default handling runs instead.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Both key handlers return the superclass result, so keys reach the view model without being
     * consumed here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.i(TAG, "on key down: keycode:${keyCode}, keyevent: $event")
        viewModel.handlePhysicalButtonPress(keyCode, event)
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        Log.i(TAG, "on key up: keycode:${keyCode}, keyevent: $event")
        viewModel.handlePhysicalButtonRelease(keyCode, event)
        return super.onKeyUp(keyCode, event)
    }
}
