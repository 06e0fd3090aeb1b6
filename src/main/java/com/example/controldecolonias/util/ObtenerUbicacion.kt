package com.example.controldecolonias.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Consumer

/**
 * Pide una ubicación actual al LocationManager (GPS si está activo, si no la red) y la entrega en
 * el hilo principal; null cuando no se pudo obtener. Quien llama ya comprobó el permiso.
 */
@SuppressLint("MissingPermission")
fun obtenerUbicacion(context: Context, onResultado: (Location?) -> Unit) {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val proveedor = if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) LocationManager.GPS_PROVIDER
    else LocationManager.NETWORK_PROVIDER
    LocationManagerCompat.getCurrentLocation(
        locationManager, proveedor, null as CancellationSignal?, ContextCompat.getMainExecutor(context),
        Consumer<Location?> { onResultado(it) }
    )
}
