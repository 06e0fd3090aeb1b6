/*
 * Renders the dashboard home screen: summary cards built from view model counters, a Buscar
 * floating button, and dialogs for registering a new colonia by QR or NFC. Scans enter the view
 * model from the two launchers or from helper actions, and the view model publishes a
 * ResultadoScan. A LaunchedEffect keyed on that result either navigates or fills one of the
 * remembered dialog states, then calls resetearScan. Each dialog shows only while its remembered
 * state is true or non-null, and its buttons clear that state.
 */
package com.example.controldecolonias.ui.screens.dashboard

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ResultadoScan
import com.google.gson.Gson
import com.journeyapps.barcodescanner.ScanContract

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PantallaPrincipalDashboard(navController: NavController, viewModel: ColoniaViewModel) {
    // Each collectAsState subscribes to a view model flow, so a new emission recomposes the card
    // that shows the value.
    val totalColonias by viewModel.totalColonias.collectAsState()
    val totalNidos by viewModel.totalNidos.collectAsState()
    val totalEnfermas by viewModel.totalEnfermas.collectAsState()
    // When true, the Nidos en Seguimiento card is left out of the column below.
    val ninjaModeActivado by viewModel.ninjaModeActivado.collectAsState()
    val scanResult by viewModel.resultadoScan.collectAsState()
    // Unlike the values above, scanMode is kept as a State object and not unwrapped with by,
    // because ScanButtonAction and ScanModeIconContent receive the State itself.
    val scanMode = viewModel.scanMode.collectAsState()
    val context = LocalContext.current

    // The MutableState is kept in its own variable so it can be handed to LaunchAddQrScanAction
    // and LaunchAddNfcAction. The delegate on the next line reads and writes the same state.
    val dialogoOpcionesAnadir = remember { mutableStateOf(false) }
    var mostrarDialogoOpcionesAnadir by dialogoOpcionesAnadir
    // A non-null colonia both shows the ID-in-use warning dialog and supplies its data. Null hides
    // the dialog.
    var mostrarDialogoAdvertenciaIdCompleto by remember { mutableStateOf<Colonia?>(null) }
    // A non-null pair shows the simple conflict dialog further down.
    var mostrarDialogoIdSimpleConflicto by remember { mutableStateOf<Pair<String, Boolean>?>(null) } // Pair(ID, EsNfc)

    // Used by the Buscar button. A null result.contents, as when the scanner returns no text, is
    // ignored, and any text goes to procesarQrLeido.
    val qrScannerLauncherBuscar = rememberLauncherForActivityResult(contract = ScanContract(), onResult = { result ->
        result.contents?.let { qrText -> viewModel.procesarQrLeido(qrText) }
    })

    // Used only by the add flow. It passes esNfc = false, so a later conflict dialog names the QR
    // code as the source.
    val qrScannerLauncherAnadir = rememberLauncherForActivityResult(contract = ScanContract(), onResult = { result ->
        result.contents?.let { qrText -> viewModel.procesarScanParaAnadir(qrText, esNfc = false) }
    })

    // Reacciona al resultado del escaneo: navega o muestra el diálogo correspondiente
    LaunchedEffect(scanResult) {
        // The effect reruns only when scanResult changes. Every handled branch ends with
        // resetearScan, and any other value falls into the empty else.
        when (val result = scanResult) {
            is ResultadoScan.Exitoso -> {
                // For example, an idColonia of 42 opens the route detalleColonia/42.
                navController.navigate("detalleColonia/${result.idColonia}")
                viewModel.resetearScan()
            }
            // A tag whose colonia is stored with other data still opens the stored one here.
            is ResultadoScan.ConflictoIdExistente -> {
                navController.navigate("detalleColonia/${result.coloniaEnTag.id}")
                viewModel.resetearScan()
            }
            is ResultadoScan.Error -> {
                // The view model's message is shown as a long toast, with no navigation.
                Toast.makeText(context, result.mensaje, Toast.LENGTH_LONG).show()
                viewModel.resetearScan()
            }
            is ResultadoScan.IdValidoParaAnadir -> {
                // The scanned ID goes into the optional scannedId query parameter of the add/edit
                // route.
                navController.navigate("anadirEditarColonia?scannedId=${result.id}")
                viewModel.resetearScan()
            }
            is ResultadoScan.ColoniaValidaParaAnadir -> {
                // When the ID is already taken, navigation waits until the user confirms the
                // warning dialog. Otherwise the form opens at once with idYaExiste=false.
                if (result.idYaExiste) {
                    mostrarDialogoAdvertenciaIdCompleto = result.colonia
                } else {
                    // Gson turns the colonia into JSON, and Uri.encode escapes characters such as
                    // braces, quotes and ampersands, so the whole JSON stays one query parameter
                    // value.
                    val json = Uri.encode(Gson().toJson(result.colonia))
                    navController.navigate("anadirEditarColonia?coloniaJson=$json&idYaExiste=false")
                }
                viewModel.resetearScan()
            }
            is ResultadoScan.IdYaExisteAlAnadir -> {
                // This only records the ID and its source. The dialog built from this pair below
                // does the rest.
                mostrarDialogoIdSimpleConflicto = Pair(result.id, result.esNfc)
                viewModel.resetearScan()
            }
            else -> { }
        }
    }

    Scaffold(
        topBar = { TopAppBar(title = { Text("Control de Colonias") }) },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = ScanButtonAction(viewModel, context, qrScannerLauncherBuscar, scanMode),
                icon = ScanModeIconContent(scanMode).content,
                text = { Text("Buscar") }
            )
        }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).padding(16.dp).fillMaxSize(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Tapping this card opens the QR-or-NFC choice dialog and does not start a scan
            // directly.
            TarjetaDeEstado(icono = Icons.Default.AddCircle, titulo = "Añadir Colonia", valor = "Escanear para registrar", colorFondo = MaterialTheme.colorScheme.primaryContainer, onClick = { mostrarDialogoOpcionesAnadir = true })
            TarjetaDeEstado(icono = Icons.Default.Home, titulo = "Mis Colonias", valor = "$totalColonias", onClick = NavigateToColoniasAction(navController))
            if (!ninjaModeActivado) {
                TarjetaDeEstado(icono = Icons.Default.LocationOn, titulo = "Nidos en Seguimiento", valor = "$totalNidos", onClick = NavigateToNidosAction(navController))
            }
            // The background turns to errorContainer only when the count is above zero: 0 gives
            // secondaryContainer and 3 gives errorContainer. Its onClick is empty, so tapping it
            // does nothing.
            TarjetaDeEstado(icono = Icons.Default.Warning, titulo = "Colonias con Problemas", valor = "$totalEnfermas", colorFondo = if (totalEnfermas > 0) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.secondaryContainer, onClick = { })
            TarjetaDeEstado(icono = Icons.Default.Settings, titulo = "Herramientas y Ajustes", valor = "Configuración", colorFondo = MaterialTheme.colorScheme.tertiaryContainer, onClick = NavigateToToolsAction(navController))
        }
    }

    if (mostrarDialogoOpcionesAnadir) {
        // Scan QR is the confirm button and Use NFC is the dismiss button. Both close the dialog
        // before starting the scan.
        AlertDialog(onDismissRequest = { mostrarDialogoOpcionesAnadir = false }, title = { Text("Diálogo de Identificación") }, text = { Text("Elige cómo quieres identificar la nueva colonia.") }, confirmButton = { Button(onClick = LaunchAddQrScanAction(qrScannerLauncherAnadir, dialogoOpcionesAnadir)) { Text("Escanear QR") } }, dismissButton = { TextButton(onClick = LaunchAddNfcAction(viewModel, context, dialogoOpcionesAnadir)) { Text("Usar NFC") } })
    }

    // Confirming serialises the scanned colonia the same way as the direct path, but with
    // idYaExiste=true, and clears the state so the dialog closes. Cancel or dismiss only clears
    // the state.
    mostrarDialogoAdvertenciaIdCompleto?.let { conflictingColonia ->
        AlertDialog(onDismissRequest = { mostrarDialogoAdvertenciaIdCompleto = null }, title = { Text("ID ya existente") }, text = { Text("El ID '${conflictingColonia.id}' ya está en uso. Se cargarán los datos de la etiqueta, pero se asignará un nuevo ID al guardar.") },
            confirmButton = {
                Button(onClick = {
                    val json = Uri.encode(Gson().toJson(conflictingColonia))
                    navController.navigate("anadirEditarColonia?coloniaJson=$json&idYaExiste=true")
                    mostrarDialogoAdvertenciaIdCompleto = null
                }) { Text("Editar Colonia") }
            },
            dismissButton = { TextButton(onClick = { mostrarDialogoAdvertenciaIdCompleto = null }) { Text("Cancelar") } }
        )
    }

    // The pair is destructured into the ID and the NFC flag. The flag only picks the wording, so
    // "la etiqueta NFC" is used for NFC and "el código QR" for QR.
    mostrarDialogoIdSimpleConflicto?.let { (id, esNfc) ->
        val tipoEtiqueta = if (esNfc) "la etiqueta NFC" else "el código QR"
        AlertDialog(
            onDismissRequest = { mostrarDialogoIdSimpleConflicto = null },
            title = { Text("ID ya existente") },
            text = {
                Text("El ID '$id' leído desde $tipoEtiqueta ya está registrado. No puedes usarlo para una nueva colonia. Si quieres editar la existente, búscala en 'Mis Colonias'.")
            },
            confirmButton = {
                Button(onClick = { mostrarDialogoIdSimpleConflicto = null }) {
                    // The only button just clears the state. No navigation follows, and the user
                    // is pointed to Mis Colonias in the text instead.
                    Text("Entendido")
                }
            }
        )
    }
}

/**
 * A full-width clickable card with an icon on the left and a title above a larger value. The
 * background defaults to secondaryContainer unless the caller passes colorFondo.
 */
@Composable
fun TarjetaDeEstado(icono: ImageVector, titulo: String, valor: String, colorFondo: Color = MaterialTheme.colorScheme.secondaryContainer, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = colorFondo)) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon has no content description, so accessibility services read only the two
            // texts.
            Icon(imageVector = icono, contentDescription = null, modifier = Modifier.size(40.dp))
            Spacer(Modifier.width(16.dp))
            Column {
                Text(text = titulo, style = MaterialTheme.typography.titleMedium)
                Text(text = valor, style = MaterialTheme.typography.headlineMedium)
            }
        }
    }
}
