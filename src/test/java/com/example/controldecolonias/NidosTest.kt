/*
 * Exercises the nidos feature of MainActivity: the grouped and searchable list, the detail with
 * its delete confirmation, the add and edit form with a GPS fix, the dashboard card, and the
 * osmdroid map. sembrar empties the nido table and inserts three known nidos before a test opens
 * the screen. hay and esperar poll the semantics tree instead of asserting a single node, so
 * absent or repeated texts do not throw. Results are read back from the Room DAO through
 * exportarNidos.
 */
package com.example.controldecolonias

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A phone-sized screen, so that every group of the list is on it.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class NidosTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * This is a getter, so it is read from the current activity's application at each use.
     */
    private val dao get() = (rule.activity.application as ColoniasApplication).database.coloniaDao()
    private fun nidos() = runBlocking { dao.exportarNidos() }

    // Three nidos of two especies and one blank; the database instance outlives a test.
    private fun sembrar() = runBlocking {
        dao.borrarTodosLosNidos()
        dao.insertarNido(Nido("n1", "Nido Norte", "Gaviota", 1_000L, 20.5, -99.1, "alto"))
        dao.insertarNido(Nido("n2", "Nido Roca", "Cormorán", 2_000L, 21.0, -98.0, ""))
        // A blank especie puts n3 in "Sin Especie (1)", the header that abrirNidos waits for as
        // proof that the list has loaded.
        dao.insertarNido(Nido("n3", "Nido Suelto", "", 3_000L, 19.0, -97.0, ""))
    }

    /**
     * hasText matches the whole text by default, so "Nido Norte" does not match "Nido Norte Alto".
     * It also matches a text field's content and label.
     */
    private fun hay(texto: String) = rule.onAllNodes(hasText(texto)).fetchSemanticsNodes().isNotEmpty()
    private fun esperar(texto: String) = rule.waitUntil(10_000) { hay(texto) }
    /**
     * A field is found by its label, or by its current content as with "Nido Norte" during the
     * edit.
     */
    private fun campo(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    private fun abrirNidos() {
        sembrar()
        rule.onNodeWithText("Nidos").performClick()
        esperar("Sin Especie (1)")
    }

    @Test
    fun listaAgrupadaBuscaYAbreDetalleYFormulario() {
        abrirNidos()
        listOf("Gaviota (1)", "Cormorán (1)", "Nido Norte", "Nido Roca", "Nido Suelto").forEach { assertTrue(it, hay(it)) }
        val busqueda = campo("Buscar por nombre o especie")
        // By nombre, by especie, then no match at all.
        busqueda.performTextReplacement("roca")
        rule.waitUntil(10_000) { !hay("Nido Norte") }
        assertTrue(hay("Nido Roca") && !hay("Nido Suelto"))
        busqueda.performTextReplacement("GAVI")
        rule.waitUntil(10_000) { hay("Nido Norte") && !hay("Nido Roca") }
        busqueda.performTextReplacement("zzz")
        rule.waitUntil(10_000) { !hay("Nido Norte") }
        assertTrue(!hay("Gaviota (1)") && !hay("Sin Especie (1)") && !hay("Nido Suelto"))
        busqueda.performTextReplacement("")
        esperar("Nido Norte")
        rule.onNodeWithText("Nido Norte").performClick()
        esperar("Especie: Gaviota")
        // The detail shows the notes and the coordinates as stored, 20.5 and -99.1.
        assertTrue(hay("Notas: alto") && hay("Ubicación: 20.5, -99.1"))
        rule.onNodeWithContentDescription("Volver").performClick()
        rule.onNodeWithContentDescription("Añadir Nido").performClick()
        esperar("Nuevo Nido")
    }

    @Test
    fun tarjetaDelDashboardSeOcultaEnModoNinjaYAbreLaLista() {
        sembrar()
        // This is the same activity-scoped ViewModel, so guardarNinjaMode changes the dashboard
        // that is on screen.
        val viewModel = ViewModelProvider(rule.activity)[ColoniaViewModel::class.java]
        esperar("Nidos en Seguimiento")
        viewModel.guardarNinjaMode(true)
        try {
            rule.waitUntil(10_000) { !hay("Nidos en Seguimiento") }
        } finally {
            viewModel.guardarNinjaMode(false)
            esperar("Nidos en Seguimiento")
        }
        rule.onNodeWithText("Nidos en Seguimiento").performClick()
        esperar("Sin Especie (1)")
    }

    // A short screen (the list shows its first group): the form scrolls to its button.
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun formularioGuardaNuevoConGpsYEditaElGuardado() {
        sembrar()
        rule.onNodeWithText("Nidos").performClick()
        esperar("Nido Norte")
        val app = rule.activity.application
        // Location permissions are granted and the GPS provider is enabled before the form asks
        // for a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val punto = Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.4; longitude = -3.7; time = System.currentTimeMillis() }
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix is set before the tap and sent again after it, so a request made by the tap also
        // receives 40.4, -3.7.
        lm.simulateLocation(punto)

        rule.onNodeWithContentDescription("Añadir Nido").performClick()
        esperar("Nuevo Nido")
        campo("Nombre").performTextInput("Nido Nuevo")
        campo("Especie").performTextInput("Garza")
        campo("Notas").performTextInput("en poste")
        rule.onNodeWithText("Obtener Ubicación GPS").performClick()
        lm.simulateLocation(punto)
        esperar("Ubicación Obtenida")
        rule.onNodeWithText("Guardar Nido").performScrollTo().performClick()
        rule.waitUntil(10_000) { nidos().any { it.nombre == "Nido Nuevo" } }
        val nuevo = nidos().first { it.nombre == "Nido Nuevo" }
        // The saved nido must carry the typed texts and the simulated coordinates. Saving returns
        // to the list.
        assertEquals(listOf("Garza", "en poste", 40.4, -3.7), listOf(nuevo.especie, nuevo.notas, nuevo.latitud, nuevo.longitud))
        esperar("Nido Norte")

        // An edit shows the stored values and keeps id, fecha and location.
        rule.onNodeWithText("Nido Norte").performClick()
        esperar("Especie: Gaviota")
        rule.onNodeWithContentDescription("Editar").performClick()
        // The edit form is ready once a text field holds "Nido Norte", which shows that the stored
        // values were loaded into it.
        rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction() and hasText("Nido Norte")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(hay("Editar Nido") && hay("Gaviota") && hay("alto"))
        campo("Nido Norte").performTextReplacement("Nido Norte Alto")
        rule.onNodeWithText("Guardar Nido").performScrollTo().performClick()
        esperar("Especie: Gaviota")
        rule.waitUntil(10_000) { nidos().any { it.nombre == "Nido Norte Alto" } }
        // Full equality shows that only nombre changed: id n1, fecha 1_000L, notes and coordinates
        // are kept.
        assertEquals(Nido("n1", "Nido Norte Alto", "Gaviota", 1_000L, 20.5, -99.1, "alto"), nidos().first { it.id == "n1" })
        // Four is the three seeded nidos plus the one added above, so the edit updated n1 and did
        // not insert a copy.
        assertEquals(4, nidos().size)
    }

    @Test
    fun detallePideConfirmacionAntesDeBorrar() {
        abrirNidos()
        rule.onNodeWithText("Nido Roca").performClick()
        esperar("Especie: Cormorán")
        // The icon is found by content description. This opens the "Borrar Nido" dialog, and
        // cancelling it keeps all three nidos.
        rule.onNodeWithContentDescription("Borrar").performClick()
        esperar("Borrar Nido")
        rule.onNodeWithText("Cancelar").performClick()
        rule.waitUntil(10_000) { !hay("Borrar Nido") }
        assertEquals(3, nidos().size)
        rule.onNodeWithContentDescription("Borrar").performClick()
        // The exact text "Borrar" is the dialog's confirm button, not the dialog title or the
        // icon.
        rule.onNodeWithText("Borrar").performClick()
        rule.waitUntil(10_000) { nidos().none { it.id == "n2" } }
        esperar("Sin Especie (1)")
        assertTrue(hay("Nido Norte") && !hay("Nido Roca"))
    }

    @Test
    fun mapaPoneUnMarcadorPorNidoCentradoEnElPrimero() {
        abrirNidos()
        rule.onNodeWithContentDescription("Mapa").performClick()
        esperar("Mapa de Nidos")
        // This searches the view tree depth first for the MapView that the Compose screen hosts,
        // and returns null if none is attached yet.
        fun buscar(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { buscar(g.getChildAt(it)) } }
        var mapa: MapView? = null
        // mapa is looked up again on each poll, since the view and its overlays can appear after
        // the screen text does. There must be one Marker for each of the three nidos, including
        // the one with a blank especie.
        rule.waitUntil(10_000) { mapa = buscar(rule.activity.window.decorView); mapa?.overlays?.count { it is Marker } == 3 }
        val marcadores = mapa!!.overlays.filterIsInstance<Marker>().map { it.title to it.snippet }.toSet()
        assertEquals(setOf("Nido Norte" to "Gaviota", "Nido Roca" to "Cormorán", "Nido Suelto" to ""), marcadores)
        // The map is centred on n1, the first nido seeded, within 1e-3 degrees.
        assertEquals(20.5, mapa!!.mapCenter.latitude, 1e-3)
        assertEquals(-99.1, mapa!!.mapCenter.longitude, 1e-3)
    }
}
