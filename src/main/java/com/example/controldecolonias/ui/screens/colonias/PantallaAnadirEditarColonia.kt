/*
 * Keeps each form field in its own remembered state, fills them once from the stored or scanned
 * colonia, and copies them into a FormState whenever a check or a save needs them. The Guardar
 * button only tests that construirColoniaDesdeFormulario can build a colonia; the options dialog
 * then hands the snapshot, alGuardar and alTerminar to a save helper launched on the main-thread
 * scope. alGuardar passes the colonia to onGuardarAccion and gives feedback, while alTerminar
 * closes the options and leaves the screen unless a QR waits to be shown, in which case closing
 * that QR leaves instead.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.Manifest
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.util.construirColoniaDesdeFormulario
import com.example.controldecolonias.util.crearPayloadNfc
import com.example.controldecolonias.util.formatearTimestamp
import com.example.controldecolonias.util.obtenerUbicacion
import com.google.gson.Gson
import com.journeyapps.barcodescanner.ScanContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The add/edit colonia form. An edit (coloniaId) shows the stored values; a scanned colonia
 * (coloniaJson) or a scanned id (scannedId) fills it from the scan, and idYaExiste says that id is
 * already taken. "Guardar" checks that the form makes a colonia (else an error dialog says why),
 * then offers the save options; each one hands the colonia to onGuardarAccion with its action
 * name. After saving the screen goes back, once the QR of "generar_qr" has been closed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PantallaAnadirEditarColonia(
    coloniaId: String?,
    scannedId: String?,
    coloniaJson: String?,
    idYaExiste: Boolean,
    viewModel: ColoniaViewModel,
    onBack: () -> Unit,
    onGuardarAccion: (Colonia, String, Boolean) -> Unit,
) {
    val context = LocalContext.current
    // The saves resume on the main thread, where they show toasts and navigate back.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // Keyed on coloniaJson, so the JSON is parsed once per distinct value and not on each
    // recomposition.
    val coloniaEscaneada = remember(coloniaJson) { coloniaJson?.let { Gson().fromJson(it, Colonia::class.java) } }
    // An explicit scannedId wins over the id inside a scanned colonia.
    val idEscaneado = scannedId ?: coloniaEscaneada?.id
    // Captured once so the default date and hour fields agree and do not move on recomposition.
    val ahora = remember { System.currentTimeMillis() }

    val nombre = remember { mutableStateOf("") }
    val especie = remember { mutableStateOf("") }
    // Date and hour are edited as separate texts in the dd/MM/yyyy and HH:mm patterns that the
    // fill-in step and the error message use too.
    val fechaTexto = remember { mutableStateOf(formatearTimestamp(ahora, "dd/MM/yyyy")) }
    val horaTexto = remember { mutableStateOf(formatearTimestamp(ahora, "HH:mm")) }
    val latitud = remember { mutableStateOf<Double?>(null) }
    val longitud = remember { mutableStateOf<Double?>(null) }
    val temperatura = remember { mutableStateOf("") }
    val clima = remember { mutableStateOf("") }
    val tieneHuevos = remember { mutableStateOf(false) }
    val tieneLarvas = remember { mutableStateOf(false) }
    val tienePupas = remember { mutableStateOf(false) }
    val tieneObreras = remember { mutableStateOf(false) }
    val estaEnferma = remember { mutableStateOf(false) }
    // Null for a new colonia; an edit or a scan copies its fecha here, and FormState carries it to
    // the builder.
    val fechaOriginal = remember { mutableStateOf<Long?>(null) }
    // Text for the GPS button, passed to GpsButtonLabel; the permission callback replaces it with
    // progress or a denial.
    val textoBotonGps = remember { mutableStateOf("Obtener Ubicación GPS") }
    val mostrarDialogoError = remember { mutableStateOf(false) }
    val mostrarOpciones = remember { mutableStateOf(false) }
    // Non-null while a generated QR is shown; alTerminar and the QR dialog both read it to decide
    // which of them goes back.
    val qrParaMostrar = remember { mutableStateOf<Colonia?>(null) }

    // The stored colonia of an edit, else the scanned one, fills the form once.
    LaunchedEffect(coloniaId, coloniaEscaneada) {
        // first() takes a single emission of the detail flow, so later database changes never
        // overwrite what the user is typing. An edit whose colonia is not found falls back to the
        // scanned colonia, if any.
        val colonia = coloniaId?.let { viewModel.obtenerColoniaFullDetail(it).first()?.colonia } ?: coloniaEscaneada
        colonia?.let {
            nombre.value = it.nombre; especie.value = it.especie
            fechaTexto.value = formatearTimestamp(it.fecha, "dd/MM/yyyy"); horaTexto.value = formatearTimestamp(it.fecha, "HH:mm")
            latitud.value = it.latitud; longitud.value = it.longitud
            // A null temperature or clima becomes an empty field rather than the text null.
            temperatura.value = it.temperatura?.toString() ?: ""; clima.value = it.clima ?: ""
            tieneHuevos.value = it.tieneHuevos; tieneLarvas.value = it.tieneLarvas; tienePupas.value = it.tienePupas
            tieneObreras.value = it.tieneObreras; estaEnferma.value = it.estaEnferma
            fechaOriginal.value = it.fecha
        }
    }

    // A local function rather than a value, so each call reads the states as they are at that
    // moment.
    fun formState() = FormState(
        nombre.value, especie.value, fechaTexto.value, horaTexto.value, latitud.value, longitud.value,
        temperatura.value, clima.value, tieneHuevos.value, tieneLarvas.value, tienePupas.value,
        tieneObreras.value, estaEnferma.value, fechaOriginal.value
    )

    // Stores through onGuardarAccion, then tells about a replaced id, keeps the colonia whose QR
    // is to be shown, and asks for the tag to write.
    val alGuardar: (Colonia, String, Boolean) -> Unit = { colonia, accion, idReemplazado ->
        onGuardarAccion(colonia, accion, idReemplazado)
        if (idReemplazado) Toast.makeText(context, "El ID escaneado ya estaba en uso: se asignó el ID '${colonia.id}'.", Toast.LENGTH_LONG).show()
        if (accion == "generar_qr") qrParaMostrar.value = colonia
        if (accion == "nfc") Toast.makeText(context, "Acerca la etiqueta NFC para escribir...", Toast.LENGTH_LONG).show()
    }
    // Reads qrParaMostrar, so leaving waits for the QR only when alGuardar has already set it
    // before this runs.
    val alTerminar: () -> Unit = {
        mostrarOpciones.value = false
        if (qrParaMostrar.value == null) onBack()
    }

    // A cancelled scan gives null contents and does nothing; a read id goes to verificarIdQr with
    // the form as it stands when the result arrives.
    val qrScannerLauncher = rememberLauncherForActivityResult(ScanContract()) { result ->
        result.contents?.let { id -> scope.launch { verificarIdQr(viewModel, id, context, formState(), alGuardar, alTerminar) } }
    }
    // Only fine location counts as granted; a grant of coarse location alone ends in the denied
    // message.
    val locationPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permisos ->
        if (permisos[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
            textoBotonGps.value = "Obteniendo..."
            // The result handler receives both coordinate states and the label, which reads
            // Obteniendo... meanwhile.
            obtenerUbicacion(context, LocationPermissionResultHandler(latitud, longitud, textoBotonGps))
        } else {
            textoBotonGps.value = "Permiso de ubicación denegado"
        }
    }

    // The title follows coloniaId alone, so a scanned colonia still reads as new.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(if (coloniaId != null) "Editar Colonia" else "Nueva Colonia") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver") } }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).padding(16.dp).fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            (coloniaId ?: idEscaneado)?.let { Text("ID: $it") }
            OutlinedTextField(value = nombre.value, onValueChange = { nombre.value = it }, label = { Text("Nombre") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = especie.value, onValueChange = { especie.value = it }, label = { Text("Especie") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(value = fechaTexto.value, onValueChange = { fechaTexto.value = it }, label = { Text("Fecha (dd/MM/aaaa)") }, singleLine = true, modifier = Modifier.weight(1f))
                OutlinedTextField(value = horaTexto.value, onValueChange = { horaTexto.value = it }, label = { Text("Hora (HH:mm)") }, singleLine = true, modifier = Modifier.weight(1f))
            }
            Button(onClick = GpsButtonClick(context, locationPermissionLauncher, textoBotonGps, latitud, longitud), modifier = Modifier.fillMaxWidth()) {
                with(GpsButtonLabel(textoBotonGps)) { Content() }
            }
            // Coordinates are shown only when both are set.
            if (latitud.value != null && longitud.value != null) Text("Lat: ${latitud.value}, Lon: ${longitud.value}")
            OutlinedTextField(value = temperatura.value, onValueChange = TemperaturaChange(temperatura), label = { Text("Temperatura (°C)") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = clima.value, onValueChange = ClimaChange(clima), label = { Text("Clima") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            // Each flag switch writes straight into its state; the form only reads them again
            // through formState().
            FilaInterruptor("Tiene huevos", tieneHuevos.value) { tieneHuevos.value = it }
            FilaInterruptor("Tiene larvas", tieneLarvas.value) { tieneLarvas.value = it }
            FilaInterruptor("Tiene pupas", tienePupas.value) { tienePupas.value = it }
            FilaInterruptor("Tiene obreras", tieneObreras.value, TieneObrerasToggle(tieneObreras))
            FilaInterruptor("Está enferma", estaEnferma.value, EstaEnfermaToggle(estaEnferma))
            // This only tests whether a colonia can be built, so an empty id and the tag Ninguna
            // serve; a null result opens the error dialog instead of the options.
            Button(
                onClick = {
                    val estado = formState()
                    val valida = construirColoniaDesdeFormulario(
                        "", estado.nombre, estado.especie, estado.fechaTexto, estado.horaTexto, estado.latitud,
                        estado.longitud, estado.temperatura, estado.clima, estado.tieneHuevos, estado.tieneLarvas,
                        estado.tienePupas, estado.tieneObreras, estado.estaEnferma, estado.fechaOriginal, "Ninguna"
                    ) != null
                    if (valida) mostrarOpciones.value = true else mostrarDialogoError.value = true
                },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Guardar") }
        }
    }

    // The message re-reads nombre: a blank name is reported as such, and any other failure is put
    // down to the date or hour.
    if (mostrarDialogoError.value) {
        AlertDialog(
            onDismissRequest = CerrarDialogoError(mostrarDialogoError),
            title = { Text("No se puede guardar") },
            text = { Text(if (nombre.value.isBlank()) "El nombre no puede estar vacío." else "La fecha o la hora no son válidas (dd/MM/aaaa y HH:mm).") },
            confirmButton = { TextButton(onClick = CerrarDialogoError(mostrarDialogoError)) { Text("Aceptar") } }
        )
    }

    if (mostrarOpciones.value) {
        // Snapshot taken as the dialog composes and handed to every option, so each save works
        // from the same field values.
        val estado = formState()
        AlertDialog(
            onDismissRequest = { mostrarOpciones.value = false },
            title = { Text("Opciones de Guardado") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // A scanned id is kept as the colonia's QR tag.
                    if (coloniaId == null && idEscaneado != null) {
                        // Offered only for a new colonia that came with a scanned id.
                        Button(onClick = GuardarColoniaEscaneadaAccion(scope, viewModel, coloniaId, idEscaneado, idYaExiste, estado, alGuardar, alTerminar), modifier = Modifier.fillMaxWidth()) { Text("Guardar con el ID escaneado") }
                    }
                    // Shown in every case, for both adding and editing; its label is given
                    // coloniaId.
                    Button(onClick = SoloGuardarAccion(scope, coloniaId, idEscaneado, idYaExiste, viewModel, estado, alGuardar, alTerminar), modifier = Modifier.fillMaxWidth()) { SoloGuardarTexto(coloniaId) }
                    // Generating a QR and using a pre-printed one give a new colonia its id.
                    if (coloniaId == null) {
                        // GenerarQrAccion gets no coloniaId since it only runs for new colonias.
                        Button(onClick = GenerarQrAccion(scope, idEscaneado, idYaExiste, viewModel, estado, alGuardar, alTerminar), modifier = Modifier.fillMaxWidth()) { Text("Guardar y Generar QR") }
                    }
                    // The NFC option also shows when editing, and like the others takes the
                    // snapshot with alGuardar and alTerminar.
                    Button(
                        onClick = { scope.launch { opcionesDeGuardadoDialogGuardarNfc(viewModel, coloniaId, idEscaneado, idYaExiste, estado, alGuardar, alTerminar) } },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text("Guardar y Escribir NFC") }
                    if (coloniaId == null) {
                        // The scan result comes back through qrScannerLauncher above.
                        Button(onClick = LanzarEscanerQr(qrScannerLauncher), modifier = Modifier.fillMaxWidth()) { Text("Usar QR pre-impreso") }
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { mostrarOpciones.value = false }) { Text("Cancelar") } }
        )
    }

    // The QR dialog stays until it is closed; its close is what leaves the screen after a
    // generar_qr save.
    qrParaMostrar.value?.let { colonia ->
        QrDisplayDialog(crearPayloadNfc(colonia), "QR_${colonia.id}") {
            // Cleared before onBack so the dialog is not drawn again if the screen recomposes
            // before navigation completes.
            qrParaMostrar.value = null
            onBack()
        }
    }
}

/** A label with a switch, one row of the form's brood and health flags. */
@Composable
private fun FilaInterruptor(texto: String, valor: Boolean, onCambio: (Boolean) -> Unit) {
    // SpaceBetween pushes the switch to the right edge whatever the label length.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
        Text(texto)
        Switch(checked = valor, onCheckedChange = onCambio)
    }
}
