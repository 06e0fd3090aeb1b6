/*
 * Shows one colonia by gathering three flows from the view model: its full detail, its feedings
 * and the ninja-mode flag. Every dialog flag and draft text is held in state remembered here.
 * DetalleColoniaItems builds the list's content from those states and only changes them, while the
 * dialogs below are drawn from their values after the Scaffold. Opening a dialog means setting one
 * state, and closing it means clearing that state. The photo picker launcher is also created here
 * and passed into the list content, and dialogs that need the colonia's fields are skipped until
 * the detail has loaded.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.Alimentacion
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Nota

/**
 * The colonia's detail: data, tag, feedings, notes and photos, with the top bar's reminder, QR and
 * share buttons. The lazy list only raises the flags held here; the dialogs are drawn here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PantallaDetalleColonia(coloniaId: String, viewModel: ColoniaViewModel, onBack: () -> Unit, onEditar: (String) -> Unit) {
    val context = LocalContext.current
    // Keying remember on coloniaId keeps one flow per id across recompositions, because a new flow
    // on each recomposition would restart collection. Until the first emission the value is null,
    // so colonia below is null too.
    val coloniaDetail = remember(coloniaId) { viewModel.obtenerColoniaFullDetail(coloniaId) }.collectAsState(initial = null)
    // The feedings use the same keyed flow, but they start as an empty list rather than null.
    val alimentacion = remember(coloniaId) { viewModel.obtenerAlimentacion(coloniaId) }.collectAsState(initial = emptyList())
    val ninjaModeActivado = viewModel.ninjaModeActivado.collectAsState()
    val colonia = coloniaDetail.value?.colonia

    // A non-null string is the QR content to show and opens QrDisplayDialog, while null hides it.
    // The top bar actions, the list items and the tag dialog all receive this same state.
    val qrParaMostrar = remember { mutableStateOf<String?>(null) }
    val mostrarDialogoEtiqueta = remember { mutableStateOf(false) }
    val mostrarDialogoRecordatorio = remember { mutableStateOf(false) }
    val mostrarDialogoBorrado = remember { mutableStateOf(false) }
    // A non-null record puts RegistrarAlimentacionDialog in edit mode. Together with tipoComida
    // and notaComida it forms that dialog's draft, which the dialog itself never resets.
    val alimentacionAEditar = remember { mutableStateOf<Alimentacion?>(null) }
    val tipoComida = remember { mutableStateOf("") }
    val notaComida = remember { mutableStateOf("") }
    val mostrarDialogoAlimentacion = remember { mutableStateOf(false) }
    // These are the note counterparts of the feeding draft: notaAEditar and textoNota feed
    // GestionarNotaDialog.
    val notaAEditar = remember { mutableStateOf<Nota?>(null) }
    val textoNota = remember { mutableStateOf("") }
    val mostrarDialogoNota = remember { mutableStateOf(false) }
    val fotoSeleccionadaUri = remember { mutableStateOf<String?>(null) }
    // A cancelled pick returns null and adds nothing.
    val pickMediaLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { viewModel.anadirFoto(coloniaId, it, context) }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { DetalleNombreLabel(coloniaDetail).Content() },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver") } },
                actions = { DetalleColoniaTopBarActions(viewModel, coloniaId, context, coloniaDetail, mostrarDialogoRecordatorio, qrParaMostrar) }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).padding(horizontal = 16.dp),
            content = DetalleColoniaItems(
                colonia, ninjaModeActivado, viewModel, context, qrParaMostrar, mostrarDialogoEtiqueta,
                alimentacionAEditar, tipoComida, notaComida, mostrarDialogoAlimentacion, alimentacion,
                notaAEditar, textoNota, mostrarDialogoNota, coloniaDetail, pickMediaLauncher,
                fotoSeleccionadaUri, onBack, onEditar, mostrarDialogoBorrado
            )
        )
    }

    if (mostrarDialogoNota.value) GestionarNotaDialog(viewModel, coloniaId, textoNota, notaAEditar, mostrarDialogoNota)
    if (mostrarDialogoAlimentacion.value) {
        RegistrarAlimentacionDialog(viewModel, coloniaId, tipoComida, alimentacionAEditar, notaComida, mostrarDialogoAlimentacion)
    }
    // The second argument names the QR after the id, so coloniaId "c7" gives "QR_c7". Dismissing
    // clears the state, which removes the dialog on the next recomposition.
    qrParaMostrar.value?.let { QrDisplayDialog(it, "QR_$coloniaId") { qrParaMostrar.value = null } }
    fotoSeleccionadaUri.value?.let { DialogoFotoEnGrande(it) { fotoSeleccionadaUri.value = null } }
    // This is checked against a null colonia because the dialog takes the loaded colonia itself.
    if (mostrarDialogoEtiqueta.value && colonia != null) {
        OpcionesDeEtiquetaDialog(colonia, viewModel, context, qrParaMostrar) { mostrarDialogoEtiqueta.value = false }
    }
    // The reminder dialog starts from the colonia's stored type, interval and hour. Confirm saves
    // a RecordatorioConfig built from the four values the dialog returns, delete cancels the
    // reminder, and each of them then closes the dialog.
    if (mostrarDialogoRecordatorio.value && colonia != null) {
        DialogoConfigurarRecordatorio(
            tipoInicial = colonia.recordatorioTipo,
            intervaloInicial = colonia.recordatorioIntervalo,
            horaInicial = colonia.recordatorioHora,
            onDismiss = { mostrarDialogoRecordatorio.value = false },
            onConfirm = { tipo, intervalo, hora, proximaFecha ->
                viewModel.guardarRecordatorio(colonia, ColoniaViewModel.RecordatorioConfig(tipo, intervalo, hora, proximaFecha), context)
                mostrarDialogoRecordatorio.value = false
            },
            onDelete = {
                viewModel.cancelarRecordatorio(colonia, context)
                mostrarDialogoRecordatorio.value = false
            }
        )
    }
    // In the deletion confirm, the confirm handler gets colonia, which may still be null, together
    // with onBack. Both cancel paths share DetalleColoniaCerrarDialogo.
    if (mostrarDialogoBorrado.value) {
        AlertDialog(
            onDismissRequest = DetalleColoniaCerrarDialogo(mostrarDialogoBorrado),
            title = { Text("Eliminar colonia") },
            text = { Text("¿Seguro que quieres eliminar esta colonia con sus notas, alimentación y fotos?") },
            confirmButton = { Button(onClick = DetalleColoniaBorrarConfirm(colonia, onBack, viewModel, mostrarDialogoBorrado)) { Text("Eliminar") } },
            dismissButton = { TextButton(onClick = DetalleColoniaCerrarDialogo(mostrarDialogoBorrado)) { Text("Cancelar") } }
        )
    }
}
