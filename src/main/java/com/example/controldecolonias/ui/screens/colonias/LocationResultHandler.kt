package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

/** Actualiza latitud/longitud y cambia el texto del botón GPS. */
internal class LocationResultHandler(
    private val latitud: MutableState<Double?>,
    private val longitud: MutableState<Double?>,
    private val textoBotonGps: MutableState<String>
) : (android.location.Location?) -> Unit {
    override fun invoke(location: android.location.Location?) {
        // A null location sets both coordinates to null, and the label text is set either way.
        latitud.value = location?.latitude
        longitud.value = location?.longitude
        textoBotonGps.value = "Ubicación Obtenida"
    }
}
