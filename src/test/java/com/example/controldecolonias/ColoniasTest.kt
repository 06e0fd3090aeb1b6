/*
 * Drives MainActivity under Robolectric through Compose semantics to add, search, edit and scan
 * colonias, and checks each outcome both on screen and in the rows read back through the DAO.
 * Small helpers cover the repeated steps: polling for text, tapping or filling a labelled node,
 * waiting for a toast, and answering the camera scanner's pending activity with a result intent.
 * Each test starts on the list screen with an emptied table, and the form helper stops at the
 * save-options dialog so the caller picks how to save. Waits poll for up to ten seconds because
 * database writes and recompositions finish asynchronously.
 */
package com.example.controldecolonias

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.controldecolonias.util.crearPayloadNfc
import com.google.zxing.client.android.Intents
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class ColoniasTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * These are getters, not stored values, because rule.activity exists only once the rule has
     * launched the activity. ViewModelProvider hands back the instance already kept for that
     * activity, so repeated reads see one view model.
     */
    private val dao get() = (rule.activity.application as ColoniasApplication).database.coloniaDao()
    private val viewModel get() = ViewModelProvider(rule.activity)[ColoniaViewModel::class.java]
    /**
     * Reads every stored colonia synchronously. colonia() then takes the first row whose nombre
     * matches, or null when none does, which serves both as a wait condition and as an absence
     * check.
     */
    private fun colonias() = runBlocking { dao.exportarColonias() }
    private fun colonia(nombre: String) = colonias().firstOrNull { it.nombre == nombre }
    /**
     * hay only counts matching nodes and never asserts, so it can sit inside waitUntil loops.
     * esperar fails if the text has not appeared after 10 000 ms.
     */
    private fun hay(texto: String) = rule.onAllNodes(hasText(texto)).fetchSemanticsNodes().isNotEmpty()
    private fun esperar(texto: String) = rule.waitUntil(10_000) { hay(texto) }
    /**
     * Requiring hasSetTextAction as well as the label picks the editable field, not a plain text
     * node with the same words.
     */
    private fun campo(label: String) = rule.onNode(hasSetTextAction() and hasText(label))
    /**
     * Scrolls first because the form can be longer than the screen, and a click on an off-screen
     * node would not land.
     */
    private fun pulsar(texto: String) = rule.onNodeWithText(texto).performScrollTo().performClick()
    /**
     * Toasts are posted through the main looper, so each poll idles it before reading
     * Robolectric's record of the latest toast. Only the most recent toast is compared.
     */
    private fun toast(texto: String) = rule.waitUntil(10_000) {
        ShadowLooper.idleMainLooper(); ShadowToast.getTextOfLatestToast() == texto
    }

    // The camera scanner answers with the text it read.
    private fun escanear(texto: String) {
        // Idles first so the click's activity launch has been recorded, then consumes that intent
        // and answers it with RESULT_OK. The scanned text goes under the scanner library's result
        // extra, and the second idle lets the result callback's work run.
        rule.waitForIdle()
        val pedido = shadowOf(rule.activity).nextStartedActivity
        shadowOf(rule.activity).receiveResult(pedido, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, texto))
        rule.waitForIdle()
    }

    // The database instance outlives a test.
    @Before
    fun abrirLista() {
        // Empties the table before navigating, then opens the Colonias tab and waits for the
        // search field that marks the list screen.
        runBlocking { dao.borrarTodasLasColonias() }
        rule.onNodeWithText("Colonias").performClick()
        esperar("Buscar por nombre")
    }

    /**
     * Opens the new-colonia form, types name and species, and runs extra for test-specific fields
     * before pressing Guardar. Returns once the save-options dialog shows; the tests below find
     * nothing stored until an option there is chosen.
     */
    private fun formulario(nombre: String, especie: String, extra: () -> Unit = {}) {
        rule.onNodeWithContentDescription("Añadir Colonia").performClick()
        esperar("Nueva Colonia")
        campo("Nombre").performTextInput(nombre)
        campo("Especie").performTextInput(especie)
        extra()
        pulsar("Guardar")
        esperar("Opciones de Guardado")
    }

    // Saving goes back to the list.
    private fun guardar(opcion: String) {
        rule.onNodeWithText(opcion).performClick()
        enLista()
    }
    /**
     * Both conditions are needed: the form title must be gone and the list's search field back, so
     * a form still on screen does not count.
     */
    private fun enLista() = rule.waitUntil(10_000) { !hay("Nueva Colonia") && hay("Buscar por nombre") }

    @Test
    fun anadeDosColoniasLasBuscaYEditaUna() {
        formulario("Lasius Reina", "Lasius niger")
        guardar("Solo Guardar (Sin Etiqueta)")
        formulario("Messor Uno", "Messor barbarus") {
            campo("Temperatura (°C)").performTextInput("21")
            campo("Clima").performTextInput("Soleado")
            // Index 4 is the fifth toggleable node, the one the trailing comment calls Está
            // enferma. Adding or reordering switches in the form shifts this index.
            rule.onAllNodes(isToggleable())[4].performScrollTo().performClick() // Está enferma
        }
        guardar("Solo Guardar (Sin Etiqueta)")
        rule.waitUntil(10_000) { hay("L (1)") && hay("M (1)") && hay("Lasius Reina") && hay("Messor Uno") }
        val messor = colonia("Messor Uno")!!
        // "Ninguna" is the tag type stored by the no-tag option, and temperatura compares as the
        // Int 21 parsed from the typed text.
        assertEquals(listOf("Messor barbarus", 21, "Soleado", true, "Ninguna"),
            listOf(messor.especie, messor.temperatura, messor.clima, messor.estaEnferma, messor.tipoEtiqueta))
        // The date field was left as the form filled it, so fecha must be within 120 000 ms, two
        // minutes, of now.
        assertTrue(Math.abs(messor.fecha - System.currentTimeMillis()) < 120_000)

        // The lower-case "mess" still keeps "Messor Uno", so the search matches a part of the name
        // without regard to case. Clearing it brings Lasius Reina back.
        campo("Buscar por nombre").performTextReplacement("mess")
        rule.waitUntil(10_000) { !hay("Lasius Reina") }
        assertTrue(hay("Messor Uno"))
        campo("Buscar por nombre").performTextReplacement("")
        esperar("Lasius Reina")

        // The edit shows the stored values; saving updates the row, so its notes and reminder stay.
        runBlocking {
            dao.insertarNota(Nota(0, messor.id, 1L, "nota previa"))
            dao.actualizar(messor.copy(recordatorioTipo = "Diario", recordatorioHora = 9, recordatorioProximaFecha = 5L))
        }
        pulsar("Messor Uno")
        rule.waitUntil(10_000) { !hay("Buscar por nombre") }
        // The detail screen scrolls, so Editar is scrolled into view first; matching text plus a
        // click action skips plain text containing the same word.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Editar") and hasClickAction())
        rule.onNode(hasText("Editar") and hasClickAction()).performClick()
        esperar("Editar Colonia")
        // Field values load after the screen opens, so this waits until the name field holds the
        // stored name before anything is checked or typed.
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction() and hasText("Messor Uno")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(hay("21") && hay("Soleado") && hay("ID: ${messor.id}"))
        campo("Nombre").performTextReplacement("Messor Dos")
        pulsar("Guardar")
        // An edit offers "Solo Guardar Cambios" in place of the new-colonia save options.
        rule.onNodeWithText("Solo Guardar Cambios").performClick()
        rule.waitUntil(10_000) { colonia("Messor Dos") != null }
        val editada = colonia("Messor Dos")!!
        // The whole row must equal the original with only the new name and the reminder fields set
        // directly above, so id, fecha and the form's other values are kept.
        assertEquals(messor.copy(nombre = "Messor Dos", recordatorioTipo = "Diario", recordatorioHora = 9, recordatorioProximaFecha = 5L), editada)
        // Still two rows, so the edit replaced the row instead of inserting one, and the note
        // added through the DAO is still linked to the id.
        assertEquals(2, colonias().size)
        assertEquals(1, runBlocking { dao.exportarNotasDeColonia(messor.id) }.size)
    }

    @Test
    fun qrPreImpresoSoloConIdLibre() {
        // Occupies the id the first scan will return, so the pre-printed QR is refused with a
        // toast, the count stays at one and the save-options dialog stays open for another try.
        runBlocking { dao.insertar(Colonia("OCUPADO", "Vieja", "Lasius", 0L)) }
        formulario("Camponotus A", "Camponotus")
        rule.onNodeWithText("Usar QR pre-impreso").performClick()
        escanear("OCUPADO")
        toast("Error: El ID 'OCUPADO' ya está en uso.")
        assertEquals(1, colonias().size)
        assertTrue(hay("Opciones de Guardado"))

        rule.onNodeWithText("Usar QR pre-impreso").performClick()
        // A free id is taken as the colonia's id and its tag type becomes "QR", after which the
        // app returns to the list.
        escanear("LIBRE01")
        rule.waitUntil(10_000) { colonia("Camponotus A") != null }
        assertEquals(listOf("LIBRE01", "QR"), colonia("Camponotus A")!!.let { listOf(it.id, it.tipoEtiqueta) })
        enLista()
        esperar("Camponotus A")
    }

    @Test
    fun formularioSinColoniaNoGuardaYDiceElMotivo() {
        rule.onNodeWithContentDescription("Añadir Colonia").performClick()
        esperar("Nueva Colonia")
        // An empty name is refused first, in a dialog closed with Aceptar.
        pulsar("Guardar")
        esperar("El nombre no puede estar vacío.")
        rule.onNodeWithText("Aceptar").performClick()
        campo("Nombre").performTextInput("Sin fecha")
        // Replacement clears whatever the date field holds before it is given a day that does not
        // exist in that month. This is refused with the date-or-time message, no save options
        // appear, and nothing is stored.
        campo("Fecha (dd/MM/aaaa)").performTextReplacement("31/02/2024")
        pulsar("Guardar")
        esperar("La fecha o la hora no son válidas (dd/MM/aaaa y HH:mm).")
        assertFalse(hay("Opciones de Guardado"))
        assertTrue(colonias().isEmpty())
    }

    @Test
    fun generarQrYEscribirNfcYUbicacion() {
        val app = rule.activity.application
        // Grants fine location and enables GPS on Robolectric's shadow LocationManager.
        // simulateLocation runs after the tap so that the app's location request is already
        // registered and receives this fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val punto = Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.5; longitude = -3.5; time = System.currentTimeMillis() }
        formulario("Con QR", "Pheidole") {
            pulsar("Obtener Ubicación GPS")
            lm.simulateLocation(punto)
            esperar("Ubicación Obtenida")
        }
        // This option stores tag type "QR" with the GPS fix and opens the QR dialog. The text
        // shown there equals crearPayloadNfc of the stored row, so the QR holds the same payload
        // as an NFC tag.
        rule.onNodeWithText("Guardar y Generar QR").performClick()
        esperar("Código QR")
        val conQr = colonia("Con QR")!!
        assertEquals(listOf("QR", 40.5, -3.5), listOf(conQr.tipoEtiqueta, conQr.latitud, conQr.longitud))
        assertTrue(hay(crearPayloadNfc(conQr)))
        guardar("Cerrar")
        esperar("Con QR")

        formulario("Con NFC", "Pheidole")
        // This save stores tag type "NFC" and, instead of writing at once, leaves the view model
        // in Escribiendo with the row's payload.
        rule.onNodeWithText("Guardar y Escribir NFC").performClick()
        rule.waitUntil(10_000) { colonia("Con NFC") != null }
        val conNfc = colonia("Con NFC")!!
        assertEquals("NFC", conNfc.tipoEtiqueta)
        assertEquals(NfcMode.Escribiendo(crearPayloadNfc(conNfc)), viewModel.nfcMode.value)
    }

    @Test
    fun escaneoDesdeLaListaAbreOImporta() {
        runBlocking { dao.insertar(Colonia("C1", "Guardada", "Lasius", 0L)) }
        // NFC mode (the default) only waits for a tag; QR mode opens the camera scanner.
        rule.onNodeWithContentDescription("Escanear Etiqueta").performClick()
        toast("Modo NFC activado. Acerca una etiqueta...")
        assertEquals(NfcMode.Escaneando, viewModel.nfcMode.value)
        // Switches the view model to QR mode directly, so the next tap opens the camera scanner.
        viewModel.setScanMode(ScanMode.QR)
        // A full payload whose id is not stored asks about an unknown colonia. Import then stores
        // a row equal to the scanned one, fecha and tag type included.
        val desconocida = Colonia("C9", "Forastera", "Messor", 1_000L, tipoEtiqueta = "NFC")
        rule.onNodeWithContentDescription("Escanear Etiqueta").performClick()
        escanear(crearPayloadNfc(desconocida))
        esperar("Colonia desconocida")
        rule.onNodeWithText("Importar").performClick()
        toast("'Forastera' importada con éxito.")
        rule.waitUntil(10_000) { colonia("Forastera") == desconocida }

        // A stored id whose data differ offers to overwrite it.
        rule.onNodeWithContentDescription("Escanear Etiqueta").performClick()
        // Same id as the stored C1 but a different nombre, which leads to the overwrite prompt.
        escanear(crearPayloadNfc(Colonia("C1", "Cambiada", "Lasius", 0L)))
        esperar("Sobrescribir")
        rule.onNodeWithText("Sobrescribir").performClick()
        rule.waitUntil(10_000) { colonia("Cambiada") != null }

        rule.onNodeWithContentDescription("Escanear Etiqueta").performClick()
        // A bare id that is not stored only shows a toast, while the stored C1 opens its detail
        // with the overwritten name.
        escanear("NOESTA")
        toast("La colonia con ID 'NOESTA' no está en la base de datos.")
        rule.onNodeWithContentDescription("Escanear Etiqueta").performClick()
        escanear("C1")
        rule.waitUntil(10_000) { !hay("Buscar por nombre") }
        esperar("Cambiada")
    }

    @Test
    fun coloniaEscaneadaConIdOcupadoRecibeOtroId() {
        // Scanning from the dashboard's add flow a full payload whose id DUP1 is already stored
        // opens the "ID ya existente" prompt. Editing opens the new form filled from the payload.
        val vieja = Colonia("DUP1", "Vieja", "Lasius", 0L)
        runBlocking { dao.insertar(vieja) }
        rule.onNodeWithText("Dashboard").performClick()
        rule.onNodeWithText("Añadir Colonia").performClick()
        rule.onNodeWithText("Escanear QR").performClick()
        escanear(crearPayloadNfc(Colonia("DUP1", "Copia", "Messor", 1_000L, clima = "Nublado")))
        esperar("ID ya existente")
        rule.onNodeWithText("Editar Colonia").performClick()
        esperar("Nueva Colonia")
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction() and hasText("Copia")).fetchSemanticsNodes().isNotEmpty() }
        pulsar("Guardar")
        // Saving with the scanned id still gives the copy a different id, reported in the toast.
        // The row equals the scanned data with only the id changed, and the older colonia is left
        // as it was.
        rule.onNodeWithText("Guardar con el ID escaneado").performClick()
        rule.waitUntil(10_000) { colonia("Copia") != null }
        val copia = colonia("Copia")!!
        toast("El ID escaneado ya estaba en uso: se asignó el ID '${copia.id}'.")
        assertEquals(Colonia(copia.id, "Copia", "Messor", 1_000L, clima = "Nublado"), copia)
        assertEquals(vieja, colonia("Vieja"))
    }
}
