/*
 * Drives the tools screen of MainActivity under Robolectric by tapping texts, then checks the
 * outcome in the Room tables, the settings flows, the activity's ColoniaViewModel and
 * Robolectric's shadows. pulsar taps a node after clearing the last toast, toast waits for a
 * message by its start, and elegir answers the file picker that the tap launched with a cache
 * file. Every test starts with no colonias or nidos and ends with ninja mode off, because both the
 * database and the settings outlive the activity. The weather test skips the screen and calls
 * RetrofitClient against a local MockWebServer.
 */
package com.example.controldecolonias

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** PantallaHerramientas (settings, backups, QR sheet, NFC tools) and the weather call. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class HerramientasTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * It waits for idle first, then asks the activity's provider, so the scanMode and nfcMode
     * checks read the activity-scoped instance. Like app and dao, it is a getter, so after
     * recreate() it follows the new rule.activity.
     */
    private val vm get() = rule.waitForIdle().let { ViewModelProvider(rule.activity)[ColoniaViewModel::class.java] }
    private val app get() = rule.activity.application as ColoniasApplication
    private val dao get() = app.database.coloniaDao()

    private fun colonia(id: String, nombre: String) = Colonia(id, nombre, "Messor barbarus", 1_700_000_000_000)
    private fun nido(id: String) = Nido(id, "Nido $id", "Lasius niger", 1_700_000_000_000, 40.0, -3.0, "")
    /**
     * This maps id to nombre, so one assertion can show both which rows exist and whether an
     * existing row's nombre was overwritten, as with "A" to "Original" after the selective import.
     */
    private fun colonias() = runBlocking { dao.exportarColonias() }.associate { it.id to it.nombre }
    private fun nidos() = runBlocking { dao.exportarNidos() }.map { it.id }

    /**
     * Each poll idles the main looper so that a posted toast is shown. Only the start of the text
     * must match. Because pulsar resets ShadowToast before every tap, a toast left by an earlier
     * tap cannot satisfy the wait. The wait fails after 5000 ms.
     */
    private fun toast(inicio: String) = rule.waitUntil(5000) {
        ShadowLooper.idleMainLooper(); ShadowToast.getTextOfLatestToast()?.startsWith(inicio) == true
    }

    /**
     * The reset has to come before the click, or toast() could match an old message.
     * performScrollTo throws for a node outside a scrollable container, so it is wrapped in
     * runCatching and the click goes ahead either way.
     */
    private fun pulsar(texto: String) {
        ShadowToast.reset()
        rule.onNodeWithText(texto).apply { runCatching { performScrollTo() } }.performClick()
        rule.waitForIdle()
    }

    private fun abrirHerramientas() = pulsar("Herramientas y Ajustes")

    /**
     * The old file is always deleted, so a leftover from an earlier run cannot pass the
     * pdf.exists() wait. With contenido the file is written for an import. Without it the file is
     * left absent for the export or the PDF to create.
     */
    private fun archivo(nombre: String, contenido: String? = null) =
        File(rule.activity.cacheDir, nombre).apply { delete(); contenido?.let { writeText(it) } }

    /** Answers the file picker (CreateDocument / OpenDocument) the last tap opened. */
    private fun elegir(archivo: File) {
        // nextStartedActivity returns the latest started intent and consumes it, so a later
        // assertNull only sees launches made after this one.
        val pedido = shadowOf(rule.activity).nextStartedActivity
        // The RESULT_OK with a file Uri plays the part of the system picker's answer, and the app
        // then reads or writes that file.
        shadowOf(rule.activity).receiveResult(pedido, Activity.RESULT_OK, Intent().setData(Uri.fromFile(archivo)))
        rule.waitForIdle()
    }

    // The database and the settings outlive a test.
    @Before
    fun vaciar() = runBlocking { dao.borrarTodasLasColonias(); dao.borrarTodosLosNidos() }

    /**
     * Ninja mode is stored in the settings and stays on after
     * ajustesSeGuardanYVuelvenTrasReiniciar, so it is turned off after every test.
     */
    @After
    fun apagarModoNinja() = runBlocking { app.settingsManager.guardarNinjaMode(false) }

    @Test
    fun ajustesSeGuardanYVuelvenTrasReiniciar() {
        abrirHerramientas()
        // onNode needs exactly one match, so this relies on the screen having a single toggle. The
        // wait below blocks until ninjaModeFlow emits true, because the save is not synchronous.
        rule.onNode(isToggleable()).performClick()
        rule.waitUntil(5000) { runBlocking { app.settingsManager.ninjaModeFlow.first() } }
        // hasSetTextAction alone is enough only while the API key field is the one text field on
        // screen.
        rule.onNode(hasSetTextAction()).performTextReplacement("clave-123")
        pulsar("Guardar y Cifrar Clave")
        toast("API Key guardada")
        // The toast alone does not show that the key was stored. Reading apiKeyFlow back proves
        // the typed text is what the settings return.
        rule.waitUntil(5000) { runBlocking { app.settingsManager.apiKeyFlow.first() } == "clave-123" }
        pulsar("Cámara (Código QR)")
        assertEquals(ScanMode.QR, vm.scanMode.value)
        pulsar("NFC (Sensor)")
        assertEquals(ScanMode.NFC, vm.scanMode.value)

        // After recreate() the key text and the on state of the toggle must show again. Back on
        // the dashboard, "Nidos en Seguimiento" is still absent because ninja mode stays on, the
        // same hiding that NidosTest checks.
        rule.activityRule.scenario.recreate()
        rule.waitUntil(5000) { rule.onAllNodesWithText("clave-123").fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(isToggleable()).assertIsOn()
        pulsar("Volver al Menú Principal")
        rule.onNodeWithText("Mis Colonias").assertExists()
        rule.onNodeWithText("Nidos en Seguimiento").assertDoesNotExist()
    }

    @Test
    fun exportaTodoOSoloNidosAlArchivoElegido() {
        runBlocking { dao.insertar(colonia("C1", "Roja")); dao.insertarNido(nido("N1")) }
        abrirHerramientas()
        // This helper names the file after the button, taps it, answers the picker and waits for
        // the success toast. It then parses the written JSON into BackupData with Gson.
        fun exportar(boton: String): BackupData {
            val destino = archivo("$boton.json")
            pulsar(boton)
            elegir(destino)
            toast("Exportación exitosa")
            return Gson().fromJson(destino.readText(), BackupData::class.java)
        }
        val todo = exportar("Exportar Colonias y Nidos (Selecciona ubicación)")
        assertEquals(listOf("C1"), todo.colonias.map { it.id })
        assertEquals(listOf("N1"), todo.nidos.map { it.id })
        val soloNidos = exportar("Exportar SOLO Nidos")
        // The file must hold an empty colonias list. If the field were missing it would be null,
        // and isEmpty would throw.
        assertTrue(soloNidos.colonias.isEmpty())
        assertEquals(listOf("N1"), soloNidos.nidos.map { it.id })
    }

    @Test
    fun importarReemplazaTodoTrasConfirmarYUnArchivoMaloNoTocaNada() {
        runBlocking { dao.insertar(colonia("A", "Antigua")) }
        abrirHerramientas()
        // Cancelling the warning dialog must not launch a picker, so nextStartedActivity stays
        // null.
        pulsar("Importar desde Archivo... (Reemplaza)")
        pulsar("Cancelar")
        assertNull(shadowOf(rule.activity).nextStartedActivity)
        // The "¡Atención!" dialog must appear on every attempt before the picker opens.
        fun importar(contenido: String, mensaje: String) {
            pulsar("Importar desde Archivo... (Reemplaza)")
            rule.onNodeWithText("¡Atención!").assertExists()
            pulsar("Confirmar e Importar")
            elegir(archivo("reemplazo.json", contenido))
            toast(mensaje)
        }
        val copia = BackupData(colonias = listOf(colonia("B", "Nueva")), nidos = listOf(nido("N")))
        importar(Gson().toJson(copia), "¡Datos importados con éxito!")
        // Only B and N remain, which shows the import replaced the data and did not merge it:
        // colonia A is gone.
        assertEquals(mapOf("B" to "Nueva"), colonias())
        assertEquals(listOf("N"), nidos())
        // Valid JSON whose colonia has no id: its insert fails after the deletes, all rolls back.
        importar("""{"colonias":[{"nombre":"Sin id"}]}""", "Error al importar")
        // An empty file and broken JSON must fail as well. The check that follows shows that none
        // of the three failures changed the data from the last good import.
        importar("", "Error al importar")
        importar("{roto", "Error al importar")
        assertEquals(mapOf("B" to "Nueva"), colonias())
        assertEquals(listOf("N"), nidos())
    }

    @Test
    fun importarSelectivoAnadeSoloLoQueFalta() {
        runBlocking { dao.insertar(colonia("A", "Original")) }
        abrirHerramientas()
        fun importar(contenido: String, mensaje: String) {
            pulsar("Importar (selectivo)")
            elegir(archivo("selectivo.json", contenido))
            toast(mensaje)
        }
        // The backup holds A with a new nombre and C as a new colonia. Afterwards A keeps
        // "Original", so an existing id is skipped and not overwritten, while C and N are added.
        val copia = BackupData(colonias = listOf(colonia("A", "Cambiada"), colonia("C", "Nueva")), nidos = listOf(nido("N")))
        importar(Gson().toJson(copia), "Datos importados correctamente.")
        assertEquals(mapOf("A" to "Original", "C" to "Nueva"), colonias())
        assertEquals(listOf("N"), nidos())
        // An empty file has its own message, separate from the parse error that "{roto" gets.
        importar("", "El archivo está vacío.")
        importar("{roto", "Error al importar los datos.")
    }

    /** Robolectric has no native PDF writer: ShadowPdfDocument (stubs/) writes one object per page. */
    @Test
    @Config(qualifiers = "w320dp-h891dp", shadows = [ShadowPdfDocument::class])
    fun generaPdfDeQrsYRechazaCantidadesNoValidas() {
        abrirHerramientas()
        pulsar("Generar QRs para Preimpresión")
        // The quantity field is looked up inside the dialog.
        val campo = rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog()))
        // Both a non-number and zero are rejected with a toast. Afterwards no picker has been
        // launched.
        for (mala in listOf("abc", "0")) {
            campo.performTextReplacement(mala)
            pulsar("Generar")
            toast("Ingresa una cantidad válida.")
        }
        assertNull(shadowOf(rule.activity).nextStartedActivity)
        campo.performTextReplacement("13")
        pulsar("Generar")
        val pdf = archivo("qrs.pdf")
        elegir(pdf)
        // The PDF is written after the picker answers, so the test polls for up to 10 s for the
        // "%%EOF" trailer at the file's end.
        rule.waitUntil(10000) { ShadowLooper.idleMainLooper(); pdf.exists() && pdf.readText().endsWith("%%EOF\n") }
        // Thirteen codes give two /Type /Page objects, so one page holds at least 7 and at most 12
        // codes. The dialog title is gone once the PDF is done.
        assertEquals(2, Regex("/Type /Page\\b").findAll(pdf.readText()).count())
        rule.onNodeWithText("Generar PDF de Códigos QR").assertDoesNotExist()
    }

    @Test
    fun nfcPreparaEtiquetaConIdNuevoYArmaElBorrado() {
        runBlocking { dao.insertar(colonia("A", "Existente")) }
        abrirHerramientas()
        pulsar("Preparar / Escribir Etiqueta NFC")
        toast("Acerca una etiqueta NFC para prepararla.")
        // No tag is touched here. The test only reads the armed mode, whose payload must be a
        // non-blank id that the database does not hold yet.
        rule.waitUntil(5000) { vm.nfcMode.value is NfcMode.Escribiendo }
        val id = (vm.nfcMode.value as NfcMode.Escribiendo).payload
        assertTrue(id.isNotBlank() && !runBlocking { dao.idExiste(id) })
        pulsar("Borrar Etiqueta NFC")
        toast("Acerca una etiqueta para borrar")
        assertEquals(NfcMode.Borrando, vm.nfcMode.value)
    }

    @Test
    fun elClimaSePideAlServidorConfiguradoYSeLee() {
        val servidor = MockWebServer()
        servidor.enqueue(MockResponse().setBody("""{"weather":[{"description":"cielo claro"}],"main":{"temp":21.5}}"""))
        servidor.start()
        // The base URL is pointed at the mock server before instance is read.
        RetrofitClient.baseUrl = servidor.url("/").toString()
        // The call runs on Dispatchers.IO. waitUntil idles the main looper between polls until the
        // Deferred completes.
        val llamada = CoroutineScope(Dispatchers.IO).async { RetrofitClient.instance.obtenerClima(40.4, -3.7, "KEY") }
        rule.waitUntil(10000) { ShadowLooper.idleMainLooper(); llamada.isCompleted }
        val clima = runBlocking { llamada.await() }
        assertEquals(21.5, clima.main.temp, 0.0)
        assertEquals("cielo claro", clima.weather.single().description)
        // The recorded path checks the endpoint, the order of the query parameters and the fixed
        // units=metric and lang=es.
        assertEquals("/data/2.5/weather?lat=40.4&lon=-3.7&appid=KEY&units=metric&lang=es", servidor.takeRequest().path)
        servidor.shutdown()
    }
}
