/*
 * Holds the screen state for colonias, nests, tasks and photos, mostly by turning DAO query flows
 * into StateFlows that live in viewModelScope. A single search text feeds both the colonia list
 * and the nest list, so typing once filters both. Tag handling works as a small state machine: an
 * activar* call arms a mode, onTagDetectado reads the next tag, acts according to that mode and
 * then disarms it. Writes, exports and imports run as coroutines in viewModelScope and report back
 * through callbacks, with the export data serialized to JSON by Gson.
 */
package com.example.controldecolonias

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.nfc.Tag
import android.nfc.tech.Ndef
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.controldecolonias.util.AlarmScheduler
import com.example.controldecolonias.util.SettingsManager
import com.example.controldecolonias.util.borrarEtiquetaNfc
import com.example.controldecolonias.util.escribirEnEtiqueta
import com.example.controldecolonias.util.generarIdCortoUnico
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * dao is internal rather than private so top-level functions in the same module that receive this
 * ViewModel can reach it.
 */
class ColoniaViewModel(
    internal val dao: ColoniaDao,
    private val settingsManager: SettingsManager,
) : ViewModel() {

    // --- ESTADOS DE LA UI ---
    private val _textoBusqueda = MutableStateFlow("")
    /**
     * The only writer of the query is onTextoBusquedaChange, and every filtered list in this class
     * recomputes from it.
     */
    val textoBusqueda = _textoBusqueda.asStateFlow()

    /**
     * combine re-filters whenever the database list or the query changes. The match is a
     * case-insensitive substring, so the query "ana" keeps "Banana". WhileSubscribed(5000) keeps
     * the upstream alive for five seconds after the last collector leaves, which carries the flow
     * across a rotation without re-querying. emptyMap is what collectors see before the first
     * emission.
     */
    val coloniasFiltradasYAgrupadas: StateFlow<Map<String, List<Colonia>>> = combine(
        dao.obtenerTodasLasColonias(), 
        _textoBusqueda
    ) { colonias, texto ->
        colonias
            .filter { colonia ->
                texto.isBlank() || colonia.nombre.contains(texto, ignoreCase = true)
            }
    }.map { filtradas ->
        filtradas
            .sortedBy { it.nombre.lowercase() }
            .groupBy { 
                // Sorting comes before grouping, and groupBy keeps keys in first-seen order, so
                // both the sections and the entries inside each section come out alphabetical. For
                // example, "abejas" goes under "A", while "3 reinas" and an empty name both go
                // under "#".
                if (it.nombre.isNotEmpty() && it.nombre.first().isLetter()) {
                    it.nombre.first().uppercaseChar().toString()
                } else "#"
            }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /**
     * The search matches on nombre or especie, and a blank query keeps every nest; the result is
     * grouped by especie.
     */
    val nidosFiltradosYAgrupados: StateFlow<Map<String, List<Nido>>> = NidoByEspecieFlow(combine(
        dao.obtenerTodosLosNidos(), 
        _textoBusqueda
    ) { nidos, texto ->
        NidosFiltrados(nidos, texto)
    }).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /**
     * The scan source chosen by the user starts as NFC.
     */
    private val _scanMode = MutableStateFlow(ScanMode.NFC)
    val scanMode = _scanMode.asStateFlow()

    /**
     * Decides what onTagDetectado does with the next tag; Inactivo means tags are ignored.
     */
    private val _nfcMode = MutableStateFlow<NfcMode>(NfcMode.Inactivo)
    val nfcMode = _nfcMode.asStateFlow()

    /**
     * internal so helpers outside the class can post a scan outcome; resetearScan puts it back to
     * Inactivo.
     */
    internal val _resultadoScan = MutableStateFlow<ResultadoScan>(ResultadoScan.Inactivo)
    val resultadoScan = _resultadoScan.asStateFlow()

    /**
     * Until the settings flow emits, collectors see these initial values rather than the stored
     * ones.
     */
    val apiKey = settingsManager.apiKeyFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = "")

    val ninjaModeActivado = settingsManager.ninjaModeFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = false)

    fun onTextoBusquedaChange(nuevoTexto: String) { _textoBusqueda.value = nuevoTexto }
    fun setScanMode(mode: ScanMode) { _scanMode.value = mode }
    
    /**
     * The launch returns at once; the new value reaches the UI later through apiKeyFlow.
     */
    fun guardarApiKey(apiKey: String) {
        viewModelScope.launch {
            settingsManager.guardarApiKey(apiKey)
        }
    }

    fun guardarNinjaMode(activado: Boolean) {
        viewModelScope.launch {
            settingsManager.guardarNinjaMode(activado)
        }
    }

    /**
     * Unlike the StateFlows above, these are cold flows, so each collector starts its own query.
     */
    val todasLasColonias: Flow<List<Colonia>> = dao.obtenerTodasLasColonias()
    val todosLosNidos: Flow<List<Nido>> = dao.obtenerTodosLosNidos()

    val todasLasTareas: StateFlow<List<Tarea>> = dao.obtenerTodasLasTareas()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // --- ESTADÍSTICAS ---
    val totalColonias: StateFlow<Int> = dao.contarColonias().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    /**
     * Counts read 0 until the first query result arrives.
     */
    val totalNidos: StateFlow<Int> = dao.contarNidos().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val totalEnfermas: StateFlow<Int> = dao.contarColoniasEnfermas().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    // --- LÓGICA DE LA FICHA DETALLADA ---
    fun obtenerColoniaFullDetail(id: String): Flow<ColoniaFullDetail?> {
        return dao.obtenerColoniaFullDetail(id)
    }
    
    // --- LÓGICA DE CRUD ---
    fun insertar(colonia: Colonia) = viewModelScope.launch { dao.insertar(colonia) }
    fun actualizar(colonia: Colonia) = viewModelScope.launch { dao.actualizar(colonia) }
    fun borrar(colonia: Colonia) = viewModelScope.launch { dao.borrar(colonia) }

    /**
     * This is a suspend function, so the caller must already be in a coroutine.
     */
    suspend fun idExiste(id: String): Boolean {
        return dao.idExiste(id)
    }

    fun anadirNota(coloniaId: String, texto: String) = viewModelScope.launch {
        // The creation time is stamped here in epoch milliseconds, not taken from the caller.
        val nuevaNota = Nota(0, coloniaId, System.currentTimeMillis(), texto)
        dao.insertarNota(nuevaNota)
    }
    fun actualizarNota(nota: Nota) = viewModelScope.launch { dao.actualizarNota(nota) }
    fun borrarNota(nota: Nota) = viewModelScope.launch { dao.borrarNota(nota) }

    fun obtenerNido(id: String): Flow<Nido?> = dao.obtenerNidoPorId(id)
    fun insertarNido(nido: Nido) = viewModelScope.launch { dao.insertarNido(nido) }
    fun borrarNido(nido: Nido) = viewModelScope.launch { dao.borrarNido(nido) }

    fun obtenerAlimentacion(coloniaId: String): Flow<List<Alimentacion>> {
        return dao.obtenerAlimentacionPorColoniaId(coloniaId)
    }
    fun anadirAlimentacion(coloniaId: String, tipoComida: String, nota: String) = viewModelScope.launch {
        val nuevaAlimentacion = Alimentacion(0, coloniaId, System.currentTimeMillis(), tipoComida, nota)
        dao.insertarAlimentacion(nuevaAlimentacion)
    }
    fun actualizarAlimentacion(registro: Alimentacion) = viewModelScope.launch { dao.actualizarAlimentacion(registro) }
    fun borrarAlimentacion(registro: Alimentacion) = viewModelScope.launch { dao.borrarAlimentacion(registro) }

    fun insertarTarea(tarea: Tarea) = viewModelScope.launch { dao.insertarTarea(tarea) }
    fun actualizarTarea(tarea: Tarea) = viewModelScope.launch { dao.actualizarTarea(tarea) }
    /**
     * Besides deleting the row, this cancels the alarm scheduled for the task, so the reminder
     * does not outlive it.
     */
    fun borrarTarea(tarea: Tarea, context: Context) = viewModelScope.launch {
        dao.borrarTarea(tarea)
        AlarmScheduler.cancel(context, tarea)
    }

    fun anadirFoto(coloniaId: String, uri: Uri, context: Context) {
        viewModelScope.launch {
            // Conserva el acceso de lectura a la imagen elegida
            runCatching {
                // takePersistableUriPermission throws when the URI offers no persistable grant.
                // runCatching swallows that failure and the photo row is still inserted, so read
                // access may end once the grant lapses.
                context.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            dao.insertarFoto(Foto(coloniaId = coloniaId, uri = uri.toString(), descripcion = ""))
        }
    }
    fun borrarFoto(foto: Foto) = viewModelScope.launch { dao.borrarFoto(foto) }

    fun activarModoEscaneo() { _nfcMode.value = NfcMode.Escaneando }
    fun activarModoEscaneoParaAnadir() { _nfcMode.value = NfcMode.EscaneandoParaAnadir }
    fun activarModoEscritura(payload: String) { _nfcMode.value = NfcMode.Escribiendo(payload) }
    fun activarModoBorrado() { _nfcMode.value = NfcMode.Borrando }
    fun cancelarModoNfc() { _nfcMode.value = NfcMode.Inactivo }
    /**
     * Every mode, including writing and erasing, first reads the tag. If the read throws, qrData
     * stays null and the method returns early, leaving the mode armed for another attempt. A tag
     * with no NDEF support or no records yields "" rather than null, so dispatch still runs on an
     * empty string.
     */
    fun onTagDetectado(tag: Tag) {
        val modoActual = _nfcMode.value; if (modoActual == NfcMode.Inactivo) return
        var qrData: String? = null
        try {
            // Se omiten los 3 primeros bytes del registro de texto (estado e idioma)
            val ndef = Ndef.get(tag); ndef?.connect(); qrData = String(ndef?.cachedNdefMessage?.records?.firstOrNull()?.payload ?: byteArrayOf(), Charsets.UTF_8).drop(3)
        } catch (e: Exception) { _resultadoScan.value = ResultadoScan.Error("No se pudo leer la etiqueta.") } finally { Ndef.get(tag)?.close() }
        // In the happy path the payload is decoded and its first three characters are dropped, so
        // a text record carrying header plus "ABC123" becomes "ABC123".
        val leido = qrData ?: return
        when (modoActual) {
            is NfcMode.Escaneando -> procesarQrLeido(leido)
            is NfcMode.EscaneandoParaAnadir -> procesarScanParaAnadir(leido, esNfc = true)
            is NfcMode.Escribiendo -> escribirEnEtiqueta(modoActual.payload, tag)
            is NfcMode.Borrando -> borrarEtiquetaNfc(tag)
            else -> {}
        }
        // Disarming after each handled tag makes one activar* call cover exactly one tag.
        _nfcMode.value = NfcMode.Inactivo
    }

    fun resetearScan() { _resultadoScan.value = ResultadoScan.Inactivo }
    /**
     * The resolution suspends, so it runs in viewModelScope and its result is published through
     * resultadoScan.
     */
    fun procesarQrLeido(qrData: String) {
        viewModelScope.launch { resolverQrLeido(qrData) }
    }
    /**
     * esNfc tells the resolver which source produced the data.
     */
    fun procesarScanParaAnadir(scannedData: String, esNfc: Boolean) {
        viewModelScope.launch { resolverScanParaAnadir(scannedData, esNfc) }
    }
    
    /**
     * The fresh id keeps the copy from colliding with the colonia it came from, and its tag type
     * is reset.
     */
    fun importarComoNueva(colonia: Colonia) = viewModelScope.launch {
        val nuevoId = generarIdCortoUnico(this@ColoniaViewModel)
        val coloniaCopia = colonia.copy(id = nuevoId, tipoEtiqueta = "Ninguna")
        dao.insertar(coloniaCopia)
    }

    /**
     * The six exports run one after another, and their lists go into a single BackupData.
     * viewModelScope runs on the main dispatcher, so onDataReady receives the JSON on the main
     * thread.
     */
    fun exportarDatos(onDataReady: (String) -> Unit) {
        viewModelScope.launch {
            val colonias = dao.exportarColonias()
            val notas = dao.exportarNotas()
            val nidos = dao.exportarNidos()
            val registrosAlimentacion = dao.exportarAlimentacion()
            val tareas = dao.exportarTareas()
            val fotos = dao.exportarFotos()
            val backupData = BackupData(colonias, notas, nidos, registrosAlimentacion, tareas, fotos)
            onDataReady(Gson().toJson(backupData))
        }
    }

    /**
     * Replaces all data with the file's in one transaction; a bad file leaves the data as it was.
     */
    fun importarDatos(uri: Uri, context: Context, onResult: (Boolean, String) -> Unit) {
        // The fully qualified name calls the top-level importarDatos; a bare call would resolve to
        // this member and recurse.
        viewModelScope.launch { com.example.controldecolonias.importarDatos(context, uri, this@ColoniaViewModel, onResult) }
    }

    fun exportarColoniaEspecifica(coloniaId: String, onDataReady: (String) -> Unit) {
        viewModelScope.launch {
            // An unknown id ends the coroutine without invoking onDataReady, so the caller gets no
            // callback at all.
            val colonia = dao.obtenerColoniaPorIdSync(coloniaId) ?: return@launch
            val notas = dao.exportarNotasDeColonia(coloniaId)
            val alimentacion = dao.exportarAlimentacionDeColonia(coloniaId)
            // Only colonias, notas and alimentacion are filled; the other lists keep BackupData's
            // defaults.
            val backupData = BackupData(
                colonias = listOf(colonia),
                notas = notas,
                alimentacion = alimentacion
            )
            onDataReady(Gson().toJson(backupData))
        }
    }

    fun exportarNidos(onDataReady: (String) -> Unit) {
        viewModelScope.launch {
            val nidos = dao.exportarNidos()
            val backupData = BackupData(
                nidos = nidos
            )
            // The JSON carries only the nest list.
            onDataReady(Gson().toJson(backupData))
        }
    }

    fun importarDatosSelectivo(uri: Uri, context: Context, onResult: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            try {
                // A null stream from openInputStream leaves json null, which is reported as an
                // empty file.
                val json = context.contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }
                if (json.isNullOrBlank()) {
                    onResult(false, "El archivo está vacío.")
                    return@launch
                }
                val backupData = Gson().fromJson(json, BackupData::class.java)
                // Solo se añaden las colonias que aún no existen
                backupData.colonias?.forEach { if (!dao.idExiste(it.id)) dao.insertar(it) }
                // Nests get no existence check, so what happens to duplicate ids depends on the
                // DAO's insert.
                backupData.nidos?.forEach { dao.insertarNido(it) }
                onResult(true, "Datos importados correctamente.")
            } catch (e: Exception) {
                // Any failure, malformed JSON included, lands here. Rows inserted before the
                // failure stay in place, because these inserts are not grouped together.
                onResult(false, "Error al importar los datos.")
            }
        }
    }

    // =====================================================================
    // LÓGICA DE RECORDATORIOS / MANTENIMIENTO
    // =====================================================================

    // Configuración de un recordatorio de mantenimiento de una colonia
    data class RecordatorioConfig(
        val tipo: String,
        val intervalo: Int?,
        val hora: Int,
        val proximaFecha: Long
    )

    /**
     * The reminder lives on the colonia's own recordatorio* fields; the alarm is scheduled with them.
     */
    fun guardarRecordatorio(colonia: Colonia, config: RecordatorioConfig, context: Context) = viewModelScope.launch {
        /**
         * Fully qualified names here and below call the top-level functions of the same name
         * instead of these members.
         */
        com.example.controldecolonias.guardarRecordatorio(context, colonia, config, this@ColoniaViewModel)
    }

    fun cancelarRecordatorio(colonia: Colonia, context: Context) = viewModelScope.launch {
        com.example.controldecolonias.cancelarRecordatorio(context, colonia, this@ColoniaViewModel)
    }

    /**
     * The top-level helper receives the ViewModel so it can use its DAO.
     */
    fun guardarRecordatorioTarea(tarea: Tarea, context: Context) = viewModelScope.launch {
        com.example.controldecolonias.guardarRecordatorioTarea(context, tarea, this@ColoniaViewModel)
    }
}
