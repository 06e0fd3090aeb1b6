/*
 * Builds a nido from form fields held in local remembered state and hands it to onSave, leaving
 * storage to the caller. When nidoId is set, one read of the view model's nido flow fills the
 * fields and keeps the loaded nido for its date. The GPS button and the permission callback share
 * the latitud, longitud and label states, so both fill the same coordinates. Saving does no
 * validation: blank names are accepted, and a missing location is saved as 0.0, 0.0.
 */
package com.example.controldecolonias.ui.screens.nidos

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Nido
import com.example.controldecolonias.ui.screens.colonias.GpsButtonClick
import com.example.controldecolonias.ui.screens.colonias.GpsButtonLabel
import com.example.controldecolonias.ui.screens.colonias.LocationPermissionResultHandler
import com.example.controldecolonias.util.obtenerUbicacion
import kotlinx.coroutines.flow.first
import java.util.UUID

/**
 * The nido form: nombre, especie, GPS location and notas. With a nidoId it edits that nido;
 * saving hands the nido to onSave.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PantallaAnadirEditarNido(nidoId: String?, viewModel: ColoniaViewModel, onBack: () -> Unit, onSave: (Nido) -> Unit) {
    val context = LocalContext.current
    // The loaded nido is kept only so that an edit can reuse its fecha. It is null for a new nido
    // and before loading finishes.
    val nidoOriginal = remember { mutableStateOf<Nido?>(null) }
    val nombre = remember { mutableStateOf("") }
    val especie = remember { mutableStateOf("") }
    val notas = remember { mutableStateOf("") }
    val latitud = remember { mutableStateOf<Double?>(null) }
    val longitud = remember { mutableStateOf<Double?>(null) }
    // This is the button label, which also serves as the progress message while the location is
    // fetched.
    val textoBotonGps = remember { mutableStateOf("Obtener Ubicación GPS") }

    // An edit fills the form once with the stored values.
    LaunchedEffect(nidoId) {
        // first() takes a single emission, so later changes to the stored nido never overwrite
        // what the user types. A null nido leaves the form empty, while saving still reuses
        // nidoId.
        if (nidoId != null) viewModel.obtenerNido(nidoId).first()?.let { nido ->
            nidoOriginal.value = nido
            nombre.value = nido.nombre
            especie.value = nido.especie
            notas.value = nido.notas
            latitud.value = nido.latitud
            longitud.value = nido.longitud
        }
    }

    // Once fine location is granted, the location is fetched right away.
    val locationPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permisos ->
        if (permisos[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
            // The label changes before the request so that the button shows progress. The handler
            // gets the same latitud, longitud and label states to fill in.
            textoBotonGps.value = "Obteniendo..."
            obtenerUbicacion(context, LocationPermissionResultHandler(latitud, longitud, textoBotonGps))
        }
    }

    // The title follows nidoId alone, so an id that finds no nido still reads "Editar Nido".
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (nidoId == null) "Nuevo Nido" else "Editar Nido") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver") }
                }
            )
        }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).padding(16.dp).fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(value = nombre.value, onValueChange = { nombre.value = it }, label = { Text("Nombre") }, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = especie.value, onValueChange = { especie.value = it }, label = { Text("Especie") }, modifier = Modifier.fillMaxWidth())
            // GpsButtonClick gets the permission launcher and the same three states as the
            // permission callback, so both paths write one set of coordinates.
            OutlinedButton(
                onClick = GpsButtonClick(context, locationPermissionLauncher, textoBotonGps, latitud, longitud),
                modifier = Modifier.fillMaxWidth()
            ) { with(GpsButtonLabel(textoBotonGps)) { Content() } }
            // Coordinates show only once both are set, which matches the 0.0 fallback used on save
            // when either one is missing.
            if (latitud.value != null && longitud.value != null) {
                Text("Lat: ${latitud.value}, Lon: ${longitud.value}")
            }
            OutlinedTextField(value = notas.value, onValueChange = { notas.value = it }, label = { Text("Notas") }, modifier = Modifier.fillMaxWidth())
            // An edit keeps the nido's id and date; a new nido gets a fresh id and today's date.
            Button(onClick = {
                onSave(
                    Nido(
                        id = nidoId ?: UUID.randomUUID().toString(),
                        nombre = nombre.value,
                        especie = especie.value,
                        fecha = nidoOriginal.value?.fecha ?: System.currentTimeMillis(),
                        latitud = latitud.value ?: 0.0,
                        longitud = longitud.value ?: 0.0,
                        notas = notas.value
                    )
                )
            }, modifier = Modifier.fillMaxWidth()) { Text("Guardar Nido") }
        }
    }
}
