/*
 * Shows each nest from the view model as a marker on an osmdroid map embedded in a Compose screen.
 * The factory loads osmdroid settings from private shared preferences and builds the MapView once.
 * The update block reads the collected nest list, so it runs again when that list changes. Each
 * run recentres on the first nest at zoom 14 and rebuilds every overlay.
 */
package com.example.controldecolonias.ui.screens.mapa

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Nido

import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PantallaMapaNidos(viewModel: ColoniaViewModel) {
    // Starts as an empty list, so the first update centres on the default point until nests
    // arrive.
    val nidos by viewModel.todosLosNidos.collectAsState(initial = emptyList())

    Scaffold(topBar = { TopAppBar(title = { Text("Mapa de Nidos") }) }) { innerPadding ->
        AndroidView(
            factory = { context ->
                Configuration.getInstance().load(context, context.getSharedPreferences("osmdroid", Context.MODE_PRIVATE))
                MapView(context).apply {
                    // Mapnik is osmdroid's standard OpenStreetMap tile source.
                    setTileSource(TileSourceFactory.MAPNIK)
                    // Enables pinch-to-zoom gestures on the map.
                    setMultiTouchControls(true)
                }
            },
            modifier = Modifier.padding(innerPadding).fillMaxSize(),
            update = { mapView ->
                // Sin nidos se centra en una ubicación fija por defecto
                val start = if (nidos.isNotEmpty()) GeoPoint(nidos.first().latitud, nidos.first().longitud) else GeoPoint(20.38, -99.99)
                mapView.controller.setZoom(14.0)
                mapView.controller.setCenter(start)
                mapView.overlays.clear()
                nidos.forEach { nido ->
                    val marker = Marker(mapView).apply {
                        position = GeoPoint(nido.latitud, nido.longitud)
                        // Anchors the marker's bottom centre on the coordinate, so the tip of the
                        // pin sits on the nest.
                        setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
                        // The title and snippet appear in the marker's info window when it is
                        // tapped.
                        title = nido.nombre
                        snippet = nido.especie
                    }
                    // The overlays were cleared above, so each update leaves exactly one marker
                    // per nest with no duplicates.
                    mapView.overlays.add(marker)
                }
                mapView.invalidate()
            }
        )
    }
}
