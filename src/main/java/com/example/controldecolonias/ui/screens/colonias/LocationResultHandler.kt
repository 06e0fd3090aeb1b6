package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

/** Actualiza latitud/longitud y cambia el texto del botón GPS. */
internal class LocationResultHandler(
    private val latitud: MutableState<Double?>,
    private val longitud: MutableState<Double?>,
    private val textoBotonGps: MutableState<String>
) : (android.location.Location?) -> Unit {
    override fun invoke(location: android.location.Location?) {
        // A null location (none could be had) keeps the coordinates and says so on the label.
        if (location != null) { latitud.value = location.latitude; longitud.value = location.longitude }
        textoBotonGps.value = if (location != null) "Ubicación Obtenida" else "Ubicación no disponible"
    }
}
