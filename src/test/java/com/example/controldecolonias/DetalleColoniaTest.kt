/*
 * Tests the colonia detail screen opened from the list: the location line and modo ninja,
 * regularizing a sick colonia, notes and feedings, the photo gallery, anchoring QR or NFC tags,
 * sharing a JSON backup and deleting with all related rows. Each test starts from the same stored
 * colonia, reina, with modo ninja off, and checks the screen together with rows read back through
 * the DAO. Because the detail list composes lazily, helpers scroll a node into view before
 * clicking it, and waits poll for up to ten seconds while writes and recompositions finish.
 */
package com.example.controldecolonias

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class DetalleColoniaTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app get() = rule.activity.application as ColoniasApplication
    private val dao get() = app.database.coloniaDao()
    private val vm get() = ViewModelProvider(rule.activity)[ColoniaViewModel::class.java]
    /**
     * Stored as sick and with coordinates, so both the location line and the Regularizar action
     * are present at the start.
     */
    private val reina = Colonia("c1", "Reina Norte", "Lasius niger", 1_700_000_000_000, 40.1, -3.2, estaEnferma = true)

    private fun leer() = runBlocking { dao.obtenerColoniaPorIdSync("c1") }
    private fun hay(texto: String) = rule.onAllNodesWithText(texto).fetchSemanticsNodes().isNotEmpty()
    private fun ver(texto: String) = rule.waitUntil(10_000) { hay(texto) }
    /**
     * Runs a suspending DAO check inside waitUntil by blocking on each poll, and repeats it until
     * it returns true or ten seconds pass.
     */
    private fun hasta(cond: suspend () -> Boolean) = rule.waitUntil(10_000) { runBlocking { cond() } }
    // The list composes only what is on screen: scroll a node into view before using it.
    private fun mostrar(m: SemanticsMatcher) = rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(m)
    private fun pulsar(texto: String) = rule.onNodeWithText(texto).performClick()
    private fun icono(desc: String) = rule.onNodeWithContentDescription(desc).performClick()
    /**
     * tocar scrolls to text and abajo scrolls to a content description before clicking.
     */
    private fun tocar(texto: String) { mostrar(hasText(texto)); pulsar(texto) }
    private fun abajo(desc: String) { mostrar(hasContentDescription(desc)); icono(desc) }
    private fun escribir(label: String, texto: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(texto)
    private fun toast(texto: String) = rule.waitUntil(10_000) {
        ShadowLooper.idleMainLooper(); ShadowToast.getTextOfLatestToast() == texto
    }

    // The database and the settings outlive a test: start each one from the same colonia.
    @Before
    fun abrirDetalle() {
        runBlocking {
            dao.borrarTodasLasColonias()
            // Resetting modo ninja makes the location visible at the start.
            app.settingsManager.guardarNinjaMode(false)
            dao.insertar(reina)
        }
        // The Colonias tab is matched in the unmerged tree, where its content description sits on
        // a child node.
        rule.onNodeWithContentDescription("Colonias", useUnmergedTree = true).performClick()
        ver("Reina Norte")
        pulsar("Reina Norte")
        ver("Especie: Lasius niger")
    }

    @Test
    fun muestraDatosModoNinjaYRegulariza() {
        assertTrue(hay("Ubicación: 40.1, -3.2") && hay("Estado: Enferma"))
        mostrar(isToggleable())
        // The first toggleable node is the modo ninja switch: on hides the coordinates, and off
        // shows them again.
        rule.onNode(isToggleable()).performClick()
        ver("Ubicación oculta (modo ninja)")
        assertFalse(hay("Ubicación: 40.1, -3.2"))
        rule.onNode(isToggleable()).performClick()
        ver("Ubicación: 40.1, -3.2")
        // Regularizar clears estaEnferma in the stored row and the status line changes to Sana.
        tocar("Regularizar")
        toast("Reina Norte regularizada")
        assertFalse(leer()!!.estaEnferma)
        ver("Estado: Sana")
        // A healthy colonia offers no Regularizar, and the view model refuses it.
        assertFalse(hay("Regularizar"))
        assertFalse(vm.regularizarColonia("c1", rule.activity))
    }

    @Test
    fun notasYAlimentacionSeAnadenEditanYBorran() {
        // Both lists are sorted so the checks do not depend on the order rows come back in.
        fun notas() = runBlocking { dao.exportarNotasDeColonia("c1") }.map { it.texto }.sorted()
        fun comidas() = runBlocking { dao.exportarAlimentacionDeColonia("c1") }.map { it.tipoComida to it.nota }.sortedBy { it.first }
        // A blank note keeps the dialog open and saves nothing.
        abajo("Añadir nota")
        pulsar("Guardar")
        assertTrue(hay("Gestionar Nota"))
        escribir("Texto de la nota", "Primera")
        pulsar("Guardar")
        hasta { notas() == listOf("Primera") }
        abajo("Añadir nota")
        escribir("Texto de la nota", "Segunda")
        pulsar("Guardar")
        hasta { notas().size == 2 }
        // Tapping a note opens the same dialog with its text; saving edits it in place, and Borrar
        // deletes it.
        tocar("Primera")
        escribir("Texto de la nota", "Primera editada")
        pulsar("Guardar")
        hasta { notas() == listOf("Primera editada", "Segunda") }
        tocar("Segunda")
        pulsar("Borrar")
        hasta { notas() == listOf("Primera editada") }

        // The tipo de comida is required.
        abajo("Añadir alimentación")
        // A feeding with only a note keeps its dialog open.
        escribir("Nota adicional", "poca")
        pulsar("Guardar")
        assertTrue(hay("Registrar Alimentación"))
        escribir("Tipo de comida", "Miel")
        pulsar("Guardar")
        hasta { comidas() == listOf("Miel" to "poca") }
        abajo("Añadir alimentación")
        escribir("Tipo de comida", "Insectos")
        pulsar("Guardar")
        hasta { comidas().size == 2 }
        tocar("Miel")
        escribir("Tipo de comida", "Miel diluida")
        pulsar("Guardar")
        // Insectos was saved without a note and comes back with an empty string, not null.
        hasta { comidas() == listOf("Insectos" to "", "Miel diluida" to "poca") }
        tocar("Insectos")
        pulsar("Borrar")
        hasta { comidas() == listOf("Miel diluida" to "poca") }
        mostrar(hasText("Miel diluida"))
        rule.waitUntil(10_000) { !hay("Insectos") }
    }

    @Test
    fun fotosSeEligenOrdenanYAmplian() {
        mostrar(hasText("No hay fotos en la galería."))
        abajo("Añadir foto")
        // Add photo starts a picker activity; answering it with a file Uri stores a row with that
        // Uri string under c1.
        val pedido = shadowOf(rule.activity).nextStartedActivity
        val uri = Uri.fromFile(File(rule.activity.cacheDir, "hormigas.jpg"))
        shadowOf(rule.activity).receiveResult(pedido, Activity.RESULT_OK, Intent().setData(uri))
        hasta { dao.exportarFotos().map { it.coloniaId to it.uri } == listOf("c1" to uri.toString()) }
        runBlocking {
            // Explicit fechas 1 and 2 make these older than the picked photo.
            dao.insertarFoto(Foto(coloniaId = "c1", uri = "file:///vieja.jpg", descripcion = "vieja", fecha = 1))
            dao.insertarFoto(Foto(coloniaId = "c1", uri = "file:///nueva.jpg", descripcion = "nueva", fecha = 2))
        }
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("vieja").fetchSemanticsNodes().isNotEmpty() }
        mostrar(hasContentDescription("vieja"))
        assertFalse(hay("No hay fotos en la galería."))
        // Newest first: the picked photo (now), then nueva, then vieja.
        val orden = listOf("", "nueva", "vieja").map { rule.onNodeWithContentDescription(it).fetchSemanticsNode().positionInRoot }
        assertEquals(orden.toString(), orden, orden.sortedWith(compareBy({ it.y }, { it.x })))
        icono("nueva")
        // Tapping a thumbnail opens the full-size view; tapping it again closes it.
        rule.onNodeWithContentDescription("Foto en grande").assertExists().performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Foto en grande").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun etiquetaSeAnclaConQrONfcYSeDesancla() {
        tocar("Anclar Etiqueta")
        // Generar QR stores tag type "QR" and shows the QR image, described with the colonia id.
        pulsar("Generar QR")
        hasta { leer()!!.tipoEtiqueta == "QR" }
        rule.onNodeWithContentDescription("QR c1").assertExists()
        pulsar("Guardar en Galería")
        // Saving to the gallery posts its toast at once, so one idle of the looper is enough.
        ShadowLooper.idleMainLooper()
        assertEquals("QR guardado en la galería", ShadowToast.getTextOfLatestToast())
        pulsar("Cerrar")
        ver("Etiqueta: QR")
        tocar("Ver QR")
        rule.onNodeWithContentDescription("QR c1").assertExists()
        pulsar("Cerrar")
        // Desanclar resets the stored type to "Ninguna" and brings the anchoring action back.
        tocar("Desanclar")
        toast("Etiqueta desanclada.")
        assertEquals("Ninguna", leer()!!.tipoEtiqueta)
        ver("Anclar Etiqueta")
        // Writing NFC arms write mode with the colonia's payload and records the type.
        tocar("Anclar Etiqueta")
        pulsar("Escribir NFC")
        toast("Acerca la etiqueta NFC para escribir...")
        hasta { leer()!!.tipoEtiqueta == "NFC" }
        assertTrue(vm.nfcMode.value is NfcMode.Escribiendo)
        // The top bar's QR shows the colonia id; the reminder button opens its dialog.
        icono("Código QR")
        rule.onNodeWithContentDescription("QR c1").assertExists()
        pulsar("Cerrar")
        icono("Recordatorio")
        ver("Configurar recordatorio")
    }

    @Test
    fun compartirEditarYBorrarEnCascada() {
        // One note, one feeding and one photo are inserted so that both the backup and the delete
        // cascade have rows to check.
        runBlocking {
            dao.insertarNota(Nota(0, "c1", 5, "nota uno"))
            dao.insertarAlimentacion(Alimentacion(0, "c1", 6, "Miel", "poca"))
            dao.insertarFoto(Foto(coloniaId = "c1", uri = "file:///f.jpg", descripcion = "f"))
        }
        mostrar(hasText("nota uno"))
        icono("Compartir")
        // waitUntil returns nothing; let only makes the started intent be read after the wait.
        val chooser = rule.waitUntil(10_000) { shadowOf(rule.activity).peekNextStartedActivity() != null }
            .let { shadowOf(rule.activity).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val envio = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION") val stream = envio.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream comes from the provider at the package name plus ".provider". Its JSON
        // parses as BackupData with this colonia and its note and feeding, and the same text is in
        // colonia_c1.json in the cache directory.
        assertEquals("${rule.activity.packageName}.provider", stream.authority)
        val json = rule.activity.contentResolver.openInputStream(stream)!!.bufferedReader().readText()
        val backup = com.google.gson.Gson().fromJson(json, BackupData::class.java)
        assertEquals(listOf("Reina Norte"), backup.colonias.map { it.nombre })
        assertEquals(listOf("nota uno"), backup.notas.map { it.texto })
        assertEquals(listOf("Miel"), backup.alimentacion.map { it.tipoComida })
        assertEquals(json, File(rule.activity.cacheDir, "colonia_c1.json").readText())

        tocar("Editar")
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction() and hasText("Reina Norte")).fetchSemanticsNodes().isNotEmpty() }
        // Editar opens the form filled with the stored name, and back returns to the detail.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        ver("Especie: Lasius niger")

        // Cancel keeps everything; confirming removes the colonia with its rows and goes back.
        tocar("Eliminar")
        // onLast takes the last match, since the same word can also appear outside the dialog.
        rule.onAllNodesWithText("Cancelar").onLast().performClick()
        assertNotNull(leer())
        tocar("Eliminar")
        rule.onAllNodesWithText("Eliminar").onLast().performClick()
        // Confirming removes the colonia, and no note, feeding or photo rows remain anywhere.
        hasta { dao.obtenerColoniaPorIdSync("c1") == null }
        runBlocking {
            assertTrue(dao.exportarNotas().isEmpty() && dao.exportarAlimentacion().isEmpty() && dao.exportarFotos().isEmpty())
        }
        rule.waitUntil(10_000) { !hay("Especie: Lasius niger") }
    }
}
