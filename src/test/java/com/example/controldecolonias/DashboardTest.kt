/*
 * Tests the dashboard: finding or adding colonias by QR or NFC, the live counters and the problems
 * card's colour, how each NFC tag delivery is consumed by the armed mode, and the round trip of
 * the tag payload format. QR scans are answered through the shadow activity's pending result. NFC
 * tags are built as mock NDEF tags and delivered through onNewIntent, as foreground dispatch does.
 * A fixed screen size and native graphics mode let the window be drawn into a bitmap, so a card's
 * pixel colour can be compared with the theme.
 */
package com.example.controldecolonias

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.TagTechnology
import android.os.Bundle
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import com.example.controldecolonias.util.crearPayloadNfc
import com.example.controldecolonias.util.parsearPayloadNfc
import com.google.zxing.client.android.Intents
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Waits for idle before each lookup so pending work from the last action has settled; the
     * provider returns the activity's one stored view model.
     */
    private val vm get() = rule.waitForIdle().let { ViewModelProvider(rule.activity)[ColoniaViewModel::class.java] }
    private val dao get() = (rule.activity.application as ColoniasApplication).database.coloniaDao()

    /**
     * Fixed species and fecha mean two values built with the same id and name compare equal, which
     * the payload round trip relies on.
     */
    private fun colonia(id: String, nombre: String, enferma: Boolean = false) =
        Colonia(id, nombre, "Lasius niger", 1_700_000_000_000, estaEnferma = enferma)

    private fun guardar(vararg c: Colonia) = runBlocking { c.forEach { dao.insertar(it) } }

    private fun ver(texto: String) = rule.waitUntil(5000) {
        rule.onAllNodesWithText(texto, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun toast(texto: String) = rule.waitUntil(5000) {
        ShadowLooper.idleMainLooper(); ShadowToast.getTextOfLatestToast() == texto
    }

    /**
     * The unmerged tree is searched because text inside a clickable card or button can be merged
     * into its parent's semantics.
     */
    private fun pulsar(texto: String) = rule.onNodeWithText(texto, useUnmergedTree = true).performClick()

    private fun volver() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    /** Answers the camera scanner the last tap opened, as its activity does. */
    private fun escanear(texto: String) {
        rule.waitForIdle()
        val pedido = shadowOf(rule.activity).nextStartedActivity
        shadowOf(rule.activity).receiveResult(pedido, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, texto))
    }

    /** A tag with NDEF; [texto] is the text record it carries when discovered. */
    private fun etiqueta(n: Int, texto: String? = null): Tag = Tag.createMockTag(
        byteArrayOf(n.toByte()), intArrayOf(TagTechnology.NDEF),
        arrayOf(Bundle().apply { texto?.let { putParcelable(Ndef.EXTRA_NDEF_MSG, NdefMessage(NdefRecord.createTextRecord("es", it))) } }), 0L
    )

    /** Delivers the tag to MainActivity.onNewIntent, as foreground dispatch does. */
    private fun acercar(tag: Tag) {
        // onNewIntent has to be called on the main thread; the idle afterwards lets the view model
        // and navigation react before the caller asserts.
        rule.runOnUiThread {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(
                rule.activity, Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        }
        rule.waitForIdle()
    }

    @Test
    fun buscarPorQrAbreLaColoniaOAvisa() {
        guardar(colonia("B1", "Reina Buscada"))
        // Setting QR mode makes "Buscar" open the camera scanner rather than wait for a tag.
        vm.setScanMode(ScanMode.QR)
        pulsar("Buscar"); escanear("B1")
        ver("Reina Buscada"); volver()
        pulsar("Buscar"); escanear("NOPE")
        toast("La colonia con ID 'NOPE' no está en la base de datos.")
        // A full payload whose id is already stored opens the stored colonia, so the stored name
        // shows instead of the payload's.
        pulsar("Buscar"); escanear(crearPayloadNfc(colonia("B1", "Otro nombre")))
        ver("Reina Buscada")
    }

    @Test
    fun anadirPorQrONfcAbreElFormularioOElConflicto() {
        guardar(colonia("A1", "Ocupada"))
        // A bare free id opens the form with that id, while a stored id opens a notice saying it
        // is registered. The NFC path reports the same conflict when the tag carries that id.
        pulsar("Añadir Colonia"); pulsar("Escanear QR"); escanear("LIBRE1")
        ver("ID: LIBRE1"); volver()
        pulsar("Añadir Colonia"); pulsar("Escanear QR"); escanear("A1")
        ver("El ID 'A1' leído desde el código QR ya está registrado"); pulsar("Entendido")
        pulsar("Añadir Colonia"); pulsar("Usar NFC")
        toast("Acerca la etiqueta NFC de la nueva colonia")
        acercar(etiqueta(1, "A1"))
        ver("El ID 'A1' leído desde la etiqueta NFC ya está registrado"); pulsar("Entendido")
        pulsar("Añadir Colonia"); pulsar("Escanear QR"); escanear(crearPayloadNfc(colonia("P9", "Desde Etiqueta")))
        ver("ID: P9"); ver("Desde Etiqueta"); volver()

        // A full payload with a taken id opens a different prompt; Editar Colonia then opens the
        // form holding the copy's name and the scanned id.
        pulsar("Añadir Colonia"); pulsar("Escanear QR"); escanear(crearPayloadNfc(colonia("A1", "Copia Ocupada")))
        ver("El ID 'A1' ya está en uso"); pulsar("Editar Colonia")
        ver("Copia Ocupada"); ver("ID: A1")
    }

    @Test
    fun contadoresSiguenLosDatosYProblemasUsaElColorDeError() {
        // The table is not cleared in this class, so the counts are taken from the DAO flows first
        // and later values are checked relative to them.
        val (c, n) = runBlocking { dao.contarColonias().first() to dao.contarNidos().first() }
        fun tarjeta(titulo: String, valor: Int) = rule.waitUntil(5000) {
            rule.onAllNodes(hasText(titulo) and hasText("$valor")).fetchSemanticsNodes().isNotEmpty()
        }
        fun colorProblemas(): Int {
            // Draws the whole window into a bitmap on the UI thread and samples one pixel 8 px
            // inside the card's right edge, at mid-height, away from its text.
            val b = rule.onNode(hasText("Colonias con Problemas") and hasClickAction()).fetchSemanticsNode().boundsInWindow
            val v = rule.activity.window.decorView
            val imagen = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            rule.runOnUiThread { v.draw(Canvas(imagen)) }
            return imagen.getPixel(b.right.toInt() - 8, b.center.y.toInt())
        }
        tarjeta("Mis Colonias", c); tarjeta("Colonias con Problemas", 0)
        // With no sick colonia the card uses secondaryContainer; one sick colonia switches it to
        // errorContainer.
        assertEquals(lightColorScheme().secondaryContainer.toArgb(), colorProblemas())

        val enferma = colonia("E1", "Enferma", enferma = true)
        guardar(colonia("S1", "Sana"), enferma)
        runBlocking { dao.insertarNido(Nido("NI1", "Nido", "Lasius", 0, 1.0, 2.0, "")) }
        tarjeta("Mis Colonias", c + 2); tarjeta("Nidos en Seguimiento", n + 1); tarjeta("Colonias con Problemas", 1)
        assertEquals(lightColorScheme().errorContainer.toArgb(), colorProblemas())

        // Deleting the sick row brings the count back to 0, so the counters follow later changes
        // too.
        runBlocking { dao.borrar(enferma) }
        tarjeta("Colonias con Problemas", 0)
    }

    @Test
    fun etiquetaNfcSeAtiendeUnaVezPorModo() {
        guardar(colonia("N1", "Reina NFC"))
        val leida = etiqueta(10, "N1")
        // Buscar arms Escaneando; the first tag is consumed and the mode returns to Inactivo.
        pulsar("Buscar")
        toast("Modo NFC activado. Acerca una etiqueta para buscar...")
        assertEquals(NfcMode.Escaneando, vm.nfcMode.value)
        acercar(leida)
        assertEquals(NfcMode.Inactivo, vm.nfcMode.value)
        ver("Reina NFC"); volver()
        // The delivery is ignored, so after a short wait no detail screen for the colonia has
        // opened.
        acercar(leida) // no mode armed: ignored
        Thread.sleep(500); rule.waitForIdle()
        assertTrue(rule.onAllNodesWithText("Reina NFC").fetchSemanticsNodes().isEmpty())

        val vacia = etiqueta(11)
        // Write mode consumes the empty tag and disarms. A later search then finds N1 on that same
        // mock tag object, so the write reached the tag.
        vm.activarModoEscritura(crearPayloadNfc(colonia("N1", "Reina NFC")))
        acercar(vacia)
        assertEquals(NfcMode.Inactivo, vm.nfcMode.value)
        pulsar("Buscar"); acercar(vacia)
        ver("Reina NFC"); volver()

        // Erase mode also disarms after one tag. Searching that tag afterwards reads an empty id,
        // reported as not found.
        vm.activarModoBorrado()
        acercar(vacia)
        assertEquals(NfcMode.Inactivo, vm.nfcMode.value)
        pulsar("Buscar"); acercar(vacia)
        toast("La colonia con ID '' no está en la base de datos.")
    }

    @Test
    fun payloadIdaYVueltaYFormatoNoValido() {
        // Values carry the payload's own separators, a percent sign and ñ, so an equal parse shows
        // they are escaped and restored. minima checks that an empty nombre survives too.
        val completa = Colonia(
            "id;1:x", "Nombre: raro; 100% + ñ", "Camponotus", 123L, -12.5, 3.25, -4, "Nublado; viento: 5",
            tieneHuevos = true, tieneLarvas = false, tienePupas = true, tieneObreras = true, estaEnferma = true,
            tipoEtiqueta = "NFC", recordatorioProximaFecha = 99L, recordatorioTipo = "Cada X días",
            recordatorioIntervalo = 3, recordatorioHora = 8
        )
        val minima = colonia("m", "")
        for (c in listOf(completa, minima)) {
            val payload = crearPayloadNfc(c)
            assertTrue(payload.contains(";") && payload.contains(":"))
            assertEquals(c, parsearPayloadNfc(payload))
        }
        // Each is refused with null: missing fields, a non-numeric fecha, a key without a value,
        // and an invalid percent sequence.
        for (mala in listOf("id:1;nombre:x", "id:1;nombre:a;especie:b;fecha:hoy", "id:1;nombre;especie:b;fecha:1", "id:%zz;nombre:a;especie:b;fecha:1"))
            assertNull(mala, parsearPayloadNfc(mala))

        // A malformed scan from the search button ends in a toast rather than a screen.
        vm.setScanMode(ScanMode.QR)
        pulsar("Buscar"); escanear("id:1;fecha:ayer")
        toast("Formato de código no válido.")
    }
}
