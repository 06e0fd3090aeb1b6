/*
 * Builds the tools-and-settings screen, a scrolling column of privacy, API key, scan mode, backup,
 * QR and NFC sections that turn taps into ColoniaViewModel calls or system document pickers. Every
 * file operation is a two-step flow: a button launches a picker, and the picker's result callback
 * does the work with the returned Uri. Two pieces of screen state span those steps:
 * mostrarDialogoImportar gates the full-replace import behind a confirmation dialog, and
 * qrDialogState carries the chosen QR count from the count dialog, through the PDF save picker,
 * into the PDF generator.
 */
package com.example.controldecolonias.ui.screens.herramientas

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.MainActivity
import com.example.controldecolonias.ScanMode
import com.example.controldecolonias.iniciarModoEscrituraNfc
import com.example.controldecolonias.util.generarPdfDeQrs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Screen entry point; it reads scan mode, ninja mode and API key from the view model as Compose
 * state, so the switch, radio rows and text field redraw when those flows emit.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PantallaHerramientas(
    viewModel: ColoniaViewModel,
    onNavigateBack: () -> Unit
) {
    val context = LocalContext.current
    val scanMode by viewModel.scanMode.collectAsState()
    val ninjaModeActivado by viewModel.ninjaModeActivado.collectAsState()
    val mostrarDialogoImportar = remember { mutableStateOf(false) }
    val currentApiKeyFromVm by viewModel.apiKey.collectAsState()
    // Keyed on the view model's key, so whenever a new key value arrives the field is reset to it
    // and any unsaved typing is replaced.
    val apiKeyTexto = remember(currentApiKeyFromVm) { mutableStateOf(currentApiKeyFromVm) }
    // Holds the QR count as well as visibility, because the PDF launcher callback runs later and
    // reads the count from here rather than from the dialog.
    var qrDialogState by remember { mutableStateOf<QrDialogState>(QrDialogState.Hidden) }

    // Launchers para Exportar/Importar (uno por tipo)
    val exportLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) {
            // The view model hands back the JSON text; use closes the stream after writing, and
            // toByteArray encodes it as UTF-8.
            viewModel.exportarDatos { json ->
                context.contentResolver.openOutputStream(uri)?.use { it.write(json.toByteArray()) }
                Toast.makeText(context, "Exportación exitosa", Toast.LENGTH_SHORT).show()
            }
        }
    }
    // Same write path as the full export, but filled by exportarNidos and offered under a
    // different file name.
    val exportNidosLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) {
            viewModel.exportarNidos { json ->
                context.contentResolver.openOutputStream(uri)?.use { it.write(json.toByteArray()) }
                Toast.makeText(context, "Exportación exitosa", Toast.LENGTH_SHORT).show()
            }
        }
    }
    // importLauncher modo selectivo
    val importLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            // Selective import shows the view model's message, success or error.
            viewModel.importarDatosSelectivo(uri, context, ImportacionToast(context))
        }
    }
    // importCompletoLauncher modo reemplazo
    val importCompletoLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            // Replacing import; this launcher is started only from the confirmation dialog's
            // confirm button below.
            viewModel.importarDatos(uri, context, ImportacionCompletaToast(context))
        }
    }
    // Saves the QR PDF to the location the user picked; a cancelled picker gives a null uri, so
    // nothing is generated but the dialog still closes.
    val guardarPdfQrLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("application/pdf")
    ) { uri ->
        if (uri != null && qrDialogState is QrDialogState.Visible) {
            // qrDialogState is a delegated var, so Kotlin cannot smart cast it after the is check
            // and the explicit cast is needed.
            val cantidad = (qrDialogState as QrDialogState.Visible).cantidad
            // Passes the count and the chosen uri straight to the PDF builder along with the view
            // model.
            generarPdfDeQrs(context, cantidad, uri, viewModel)
        }
        qrDialogState = QrDialogState.Hidden // Ocultamos el diálogo después de intentar guardar
    }

    // verticalScroll lets the long list of sections reach the bottom buttons on short screens.
    Scaffold(topBar = { TopAppBar(title = { Text("Herramientas y Ajustes") }) }) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).padding(16.dp).fillMaxWidth().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // --- SECCIÓN DE CONFIGURACIÓN DE PRIVACIDAD ---
            Text("Privacidad", style = MaterialTheme.typography.titleMedium)
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) gives the two labels all width the switch does not need, keeping the
                // switch on the right edge.
                Column(modifier = Modifier.weight(1f)) {
                    Text("Modo Ninja", style = MaterialTheme.typography.bodyLarge)
                    Text(
                        "No guardar ni mostrar ubicación de colonias.",
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The toggle's value comes from the view model flow, so the switch only moves once
                // the handler's change shows up there.
                Switch(
                    checked = ninjaModeActivado,
                    onCheckedChange = ActualizarModoNinja(viewModel)
                )
            }
            Divider()
            Text("Ajustes de API", style = MaterialTheme.typography.titleMedium)
            // Edits stay local in apiKeyTexto until the save button runs; the same state object is
            // handed to both handlers.
            OutlinedTextField(
                value = apiKeyTexto.value,
                onValueChange = ActualizarApiKeyTexto(apiKeyTexto),
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Pega tu NUEVA clave de API de Google AI (Gemini)") },
                singleLine = true
            )
            Button(
                onClick = GuardarApiKey(viewModel, context, apiKeyTexto),
                modifier = Modifier.align(Alignment.End)
            ) { Text("Guardar y Cifrar Clave") }
            Text("Método de Escaneo Predeterminado", style = MaterialTheme.typography.titleMedium)
            // selectableGroup plus a selectable Row with Role.RadioButton makes each whole row one
            // accessible radio option.
            Column(Modifier.selectableGroup()) {
                Row(
                    Modifier.fillMaxWidth().height(56.dp)
                        .selectable(selected = (scanMode == ScanMode.NFC), onClick = ModoEscaneoNfc(viewModel), role = Role.RadioButton)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    // onClick is null so the row's selectable handles the tap; the radio button
                    // only shows the selection.
                    RadioButton(selected = (scanMode == ScanMode.NFC), onClick = null)
                    Text(text = "NFC (Sensor)", style = MaterialTheme.typography.bodyLarge, modifier = Modifier.padding(start = 16.dp))
                }
                Row(
                    Modifier.fillMaxWidth().height(56.dp)
                        .selectable(selected = (scanMode == ScanMode.QR), onClick = ModoEscaneoQr(viewModel), role = Role.RadioButton)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    // Selected only when the flow reports ScanMode.QR; with neither mode reported,
                    // both rows show unselected.
                    RadioButton(selected = (scanMode == ScanMode.QR), onClick = null)
                    Text(text = "Cámara (Código QR)", style = MaterialTheme.typography.bodyLarge, modifier = Modifier.padding(start = 16.dp))
                }
            }
            Text("Copias de Seguridad", style = MaterialTheme.typography.titleMedium)
            // The suggested name gets a twelve-digit local stamp from the yyyyMMddHHmm pattern,
            // year through minute, so backups sort by time.
            Button(onClick = { exportLauncher.launch("ControlColonias_Backup_${SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).format(Date())}.json") }, modifier = Modifier.fillMaxWidth()) { Text("Exportar Colonias y Nidos (Selecciona ubicación)") }
            // Nidos-only export uses the same stamp pattern, so names differ from the full backup
            // only by prefix.
            OutlinedButton(onClick = { exportNidosLauncher.launch("Nidos_Backup_${SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).format(Date())}.json") }, modifier = Modifier.fillMaxWidth()) { Text("Exportar SOLO Nidos") }

            // This button only raises the warning dialog; the picker opens after the user
            // confirms.
            Button(onClick = { mostrarDialogoImportar.value = true }, modifier = Modifier.fillMaxWidth()) { Text("Importar desde Archivo... (Reemplaza)") }
            // Selective import skips the confirmation and opens the picker at once, filtered to
            // JSON.
            OutlinedButton(onClick = { importLauncher.launch(arrayOf("application/json")) }, modifier = Modifier.fillMaxWidth()) { Text("Importar (selectivo)") }
            Text("Herramientas de Códigos QR", style = MaterialTheme.typography.titleMedium)
            // The 12 is carried only in state; the dialog's own field still starts empty and the
            // user must type a count.
            Button(onClick = {
                qrDialogState = QrDialogState.Visible(12) // Abrimos el diálogo con un valor por defecto
            }, modifier = Modifier.fillMaxWidth()) { Text("Generar QRs para Preimpresión") }
            // Sección de Herramientas NFC (siempre visible)
            Text("Herramientas NFC", style = MaterialTheme.typography.titleMedium)
            // The NFC write mode needs the hosting MainActivity; if the context is anything else
            // the tap does nothing and no toast appears.
            Button(
                onClick = {
                    val activity = context as? MainActivity
                    if (activity != null) {
                        viewModel.iniciarModoEscrituraNfc(activity)
                        Toast.makeText(context, "Acerca una etiqueta NFC para prepararla.", Toast.LENGTH_SHORT).show()
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Preparar / Escribir Etiqueta NFC") }
            // The erase handler also gets the context, alongside the view model.
            OutlinedButton(onClick = ActivarModoBorrado(viewModel, context), modifier = Modifier.fillMaxWidth()) { Text("Borrar Etiqueta NFC") }

            Spacer(modifier = Modifier.height(16.dp))
            Button(onClick = onNavigateBack, modifier = Modifier.fillMaxWidth()) { Text("Volver al Menú Principal") }
        }
    }
    // The confirm button launches the picker first and then hides the dialog, so closing never
    // cancels the launch.
    if (mostrarDialogoImportar.value) {
        AlertDialog(
            onDismissRequest = { mostrarDialogoImportar.value = false },
            confirmButton = { Button(onClick = { importCompletoLauncher.launch(arrayOf("application/json")); mostrarDialogoImportar.value = false }, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)) { Text("Confirmar e Importar")}},
            dismissButton = { TextButton(onClick = { mostrarDialogoImportar.value = false }) { Text("Cancelar") } },
            title = { Text("¡Atención!") }, text = { Text("Esto reemplazará TODOS tus datos guardados actualmente. ¿Continuar?") }
        )
    }
    // Renderiza el diálogo de generación de QR si el estado es Visible
    if (qrDialogState is QrDialogState.Visible) {
        // onGenerate stores the new count in state before opening the save picker, so the launcher
        // callback reads that count; the file name carries only the day, in yyyyMMdd form.
        DialogoGeneradorQrMasivo(
            onDismiss = { qrDialogState = QrDialogState.Hidden },
            onGenerate = { cantidad ->
                qrDialogState = QrDialogState.Visible(cantidad)
                val timestamp = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
                val fileName = "QRs_Preimpresion_$timestamp.pdf"
                guardarPdfQrLauncher.launch(fileName)
            }
        )
    }
}
/**
 * Asks for a QR count and calls onGenerate only with a positive whole number; toIntOrNull gives
 * null for empty text, letters or values past Int range, so "abc", "0" and "-3" all show the
 * warning toast while "25" calls onGenerate(25). The dialog never closes itself; the caller hides
 * it through its own state.
 */
@Composable
fun DialogoGeneradorQrMasivo(onDismiss: () -> Unit, onGenerate: (Int) -> Unit) {
    // Kept as raw text so partial or empty input can be typed freely; it is parsed only when
    // Generar is pressed.
    var cantidad by remember { mutableStateOf("") }
    // Needed only for the warning toast on invalid input.
    val context = LocalContext.current

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = {
                val num = cantidad.toIntOrNull()
                if (num != null && num > 0) {
                    onGenerate(num)
                } else {
                    Toast.makeText(context, "Ingresa una cantidad válida.", Toast.LENGTH_SHORT).show()
                }
            }) { Text("Generar") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } },
        title = { Text("Generar PDF de Códigos QR") },
        text = {
            OutlinedTextField(
                value = cantidad,
                onValueChange = { cantidad = it },
                label = { Text("¿Cuántos QRs generar?") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }
    )
}
