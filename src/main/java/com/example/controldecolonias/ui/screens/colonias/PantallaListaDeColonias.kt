/*
 * Lists the colonias from the view model's filtered and grouped flow, under a search field whose
 * text lives in the view model, and reacts to scans. The scan button either starts the QR scanner
 * launcher or uses another mode chosen by scanMode, and a QR read goes to procesarQrLeido.
 * Whatever the view model then publishes in resultadoScan is handled by one LaunchedEffect. That
 * effect navigates to a known colonia or stores the colonia read from the tag in one of two dialog
 * states, then resets the scan. The unknown and conflict dialogs are drawn from those states and
 * offer import, overwrite or import as new.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ResultadoScan
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions

/**
 * The colonias list: a search by nombre, the colonias grouped as the view model groups them, a
 * scan action (QR or NFC by the scan mode) that opens the colonia found or offers to import an
 * unknown or conflicting one, and an add button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PantallaListaDeColonias(navController: NavController, viewModel: ColoniaViewModel) {
    val context = LocalContext.current
    val coloniasAgrupadas = viewModel.coloniasFiltradasYAgrupadas.collectAsState()
    val textoBusqueda = viewModel.textoBusqueda.collectAsState()
    val scanMode = viewModel.scanMode.collectAsState()
    // This is read with by so that the plain value can key the LaunchedEffect below.
    val scanResult by viewModel.resultadoScan.collectAsState()
    val listState = rememberLazyListState()
    // A non-null colonia here is one read from a tag whose result was Desconocido, and it opens
    // the import dialog.
    val mostrarDialogoDesconocido = remember { mutableStateOf<Colonia?>(null) }
    // A non-null colonia here is one read from a tag whose result was ConflictoIdExistente, and it
    // opens the conflict dialog.
    val mostrarDialogoConflicto = remember { mutableStateOf<Colonia?>(null) }

    // A cancelled scan has no contents and is ignored.
    val qrScannerLauncher = rememberLauncherForActivityResult<ScanOptions, ScanIntentResult?>(ScanContract()) { result ->
        result?.contents?.let { viewModel.procesarQrLeido(it) }
    }

    // The effect reruns only when scanResult changes, so every handled case calls resetearScan
    // after acting on it. Any other value falls to the empty branch and does nothing.
    LaunchedEffect(scanResult) {
        when (val result = scanResult) {
            is ResultadoScan.Exitoso -> {
                // The id goes into the route path, so idColonia "c7" navigates to
                // "detalleColonia/c7", the same route that a tap on the list uses.
                navController.navigate("detalleColonia/${result.idColonia}")
                viewModel.resetearScan()
            }
            is ResultadoScan.Desconocido -> {
                // The dialog state is set before the reset, so the dialog stays up after the scan
                // result is cleared.
                mostrarDialogoDesconocido.value = result.coloniaEnTag
                viewModel.resetearScan()
            }
            is ResultadoScan.ConflictoIdExistente -> {
                mostrarDialogoConflicto.value = result.coloniaEnTag
                viewModel.resetearScan()
            }
            is ResultadoScan.Error -> {
                // An error only shows its message as a long toast, and no dialog state is set.
                Toast.makeText(context, result.mensaje, Toast.LENGTH_LONG).show()
                viewModel.resetearScan()
            }
            else -> { }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Mis Colonias") },
                actions = {
                    IconButton(onClick = ListaEscanearAccion(viewModel, context, qrScannerLauncher, scanMode)) {
                        // ListaIconoEscaneo returns a composable, which is invoked at once to draw
                        // the icon for the current mode.
                        ListaIconoEscaneo(scanMode)()
                    }
                }
            )
        },
        floatingActionButton = {
            // The form's route without arguments opens an empty form for a new colonia.
            FloatingActionButton(onClick = { navController.navigate("anadirEditarColonia") }) {
                Icon(Icons.Default.Add, contentDescription = "Añadir Colonia")
            }
        }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).padding(horizontal = 16.dp).fillMaxSize()) {
            // The field shows the view model's textoBusqueda and writes each change back through
            // ListaBusquedaChange, so the text round-trips through the view model rather than
            // living here.
            OutlinedTextField(
                value = textoBusqueda.value,
                onValueChange = ListaBusquedaChange(viewModel),
                label = { Text("Buscar por nombre") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // listState is remembered above, so the scroll position survives recompositions of the
            // sections.
            ListaDeColoniasSections(Modifier.fillMaxSize(), listState, coloniasAgrupadas) { id -> navController.navigate("detalleColonia/$id") }
        }
    }

    // The import button, the cancel button and the dismiss request all receive the dialog state,
    // so each closing path can clear it. Importing also gets the context.
    mostrarDialogoDesconocido.value?.let { colonia ->
        AlertDialog(
            onDismissRequest = DismissUnknownAction(mostrarDialogoDesconocido),
            title = { Text("Colonia desconocida") },
            text = { Text("La colonia '${colonia.nombre}' (ID ${colonia.id}) no está en la base de datos. ¿Quieres importarla?") },
            confirmButton = { Button(onClick = ImportarDesconocidaAction(viewModel, colonia, context, mostrarDialogoDesconocido)) { Text("Importar") } },
            dismissButton = { TextButton(onClick = DismissUnknownAction(mostrarDialogoDesconocido)) { Text("Cancelar") } }
        )
    }

    // A clashing id offers three choices: overwrite the stored colonia, import the read data as a
    // new colonia, or cancel.
    mostrarDialogoConflicto.value?.let { colonia ->
        AlertDialog(
            onDismissRequest = DismissConflictAction(mostrarDialogoConflicto),
            title = { Text("ID ya existente") },
            text = { Text("Ya hay una colonia con el ID '${colonia.id}'. Puedes sobrescribirla con los datos leídos o importarlos como una colonia nueva.") },
            confirmButton = { Button(onClick = OverwriteAction(viewModel, colonia, context, mostrarDialogoConflicto)) { Text("Sobrescribir") } },
            dismissButton = {
                Row {
                    // Importing as new gets the same colonia and state as overwriting and differs
                    // only in the action it runs.
                    TextButton(onClick = ImportAsNewAction(viewModel, colonia, context, mostrarDialogoConflicto)) { Text("Importar como nueva") }
                    TextButton(onClick = DismissConflictAction(mostrarDialogoConflicto)) { Text("Cancelar") }
                }
            }
        )
    }
}
