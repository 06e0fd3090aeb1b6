/*
 * Click handler for the GPS button. With fine location granted, it shows a busy label and asks
 * obtenerUbicacion for a position, which is delivered to LocationResultHandler; otherwise it
 * launches the permission request.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

import com.example.controldecolonias.util.obtenerUbicacion

internal class GpsButtonClick(
    private val context: android.content.Context,
    private val locationPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    private val textoBotonGps: MutableState<String>,
    private val latitud: MutableState<Double?>,
    private val longitud: MutableState<Double?>
) : () -> Unit {
    override fun invoke() {
        // Only fine location is checked, so a coarse-only grant still leads to the permission
        // request.
        val hasFine = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
        if (hasFine) {
            textoBotonGps.value = "Obteniendo..."
            obtenerUbicacion(context, LocationResultHandler(latitud, longitud, textoBotonGps))
        } else {
            // Both permissions are requested together, and the launcher's own result callback
            // decides what follows; this click does not fetch a location.
            locationPermissionLauncher.launch(arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION))
        }
    }
}
