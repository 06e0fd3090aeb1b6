/*
 * Shows one nido from the view model and lets the user go back, open the editor or delete the
 * nido. The nido flow is collected into state that starts at null, so the title falls back to a
 * fixed text and the body draws nothing until a nido arrives, or when none does. A boolean state
 * records whether the delete dialog is open. The top bar's delete button sets it, and every dialog
 * button clears it. Confirming first closes the dialog and then runs BorrarNidoAccion with onBack,
 * the nido state and the view model.
 */
package com.example.controldecolonias.ui.screens.nidos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.util.formatearTimestamp

/**
 * One nido's data, with edit and delete (after a confirm dialog) in the top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PantallaDetalleNido(nidoId: String, viewModel: ColoniaViewModel, onBack: () -> Unit, onEditar: (String) -> Unit) {
    // Keying remember on nidoId keeps the same flow across recompositions, so collectAsState does
    // not resubscribe on every frame; only a different nidoId builds a new flow.
    val nidoState = remember(nidoId) { viewModel.obtenerNido(nidoId) }.collectAsState(initial = null)
    // Plain remember keeps the flag across recompositions, but the flag is lost when the screen
    // leaves the composition or the activity is recreated.
    val mostrarDialogoBorrado = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(nidoState.value?.nombre ?: "Detalle del Nido") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver") }
                },
                actions = {
                    IconButton(onClick = NavegarAEditarNido(onEditar, nidoState)) { Icon(Icons.Default.Edit, contentDescription = "Editar") }
                    IconButton(onClick = MostrarDialogoBorrado(mostrarDialogoBorrado)) { Icon(Icons.Default.Delete, contentDescription = "Borrar") }
                }
            )
        }
    ) { innerPadding ->
        nidoState.value?.let { nido ->
            Column(modifier = Modifier.padding(innerPadding).padding(16.dp).fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(nido.nombre, style = MaterialTheme.typography.headlineSmall)
                // ifBlank also treats a whitespace-only especie as missing, so "  " shows "Sin
                // Especie".
                Text("Especie: ${nido.especie.ifBlank { "Sin Especie" }}")
                // Only the day is shown. formatearTimestamp uses the device's time zone, so a
                // timestamp near midnight can show a different day on another device.
                Text("Fecha: ${formatearTimestamp(nido.fecha, "dd/MM/yyyy")}")
                Text("Ubicación: ${nido.latitud}, ${nido.longitud}")
                Text("Notas: ${nido.notas}")
            }
        }
    }

    // The dialog sits outside the Scaffold's content block, so it can open even while the nido is
    // still null.
    if (mostrarDialogoBorrado.value) {
        AlertDialog(
            onDismissRequest = OcultarDialogoBorrado(mostrarDialogoBorrado),
            title = { Text("Borrar Nido") },
            text = { Text("¿Seguro que quieres borrar este nido? Esta acción no se puede deshacer.") },
            confirmButton = {
                Button(onClick = { OcultarDialogoBorrado(mostrarDialogoBorrado)(); BorrarNidoAccion(onBack, nidoState, viewModel)() }) { Text("Borrar") }
            },
            dismissButton = { TextButton(onClick = OcultarDialogoBorrado(mostrarDialogoBorrado)) { Text("Cancelar") } }
        )
    }
}
