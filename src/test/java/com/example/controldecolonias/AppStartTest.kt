/*
 * Instrumented UI tests that launch MainActivity through the compose rule. The first checks the
 * dashboard's texts and then counts a colonia inserted straight into the DAO. The second taps each
 * bottom bar entry in turn, checks that the dashboard is gone and the entry's title is shown, and
 * finally returns to the dashboard.
 */
package com.example.controldecolonias

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The start: MainActivity opens the Dashboard through the real Application, database and view model. */
@RunWith(AndroidJUnit4::class)
class AppStartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun abreElDashboardQueCuentaLasColoniasGuardadas() {
        assertTrue(rule.activity.application is ColoniasApplication)
        for (texto in listOf("Control de Colonias", "Añadir Colonia", "Mis Colonias", "Nidos en Seguimiento",
                "Colonias con Problemas", "Herramientas y Ajustes")) {
            rule.onNodeWithText(texto).assertExists()
        }
        val dao = (rule.activity.application as ColoniasApplication).database.coloniaDao()
        // The insert bypasses the UI, so the count can appear only through the data the dashboard
        // observes. waitUntil polls for up to 5 seconds for a node holding both "Mis Colonias" and
        // "1".
        runBlocking { dao.insertar(Colonia("c1", "Reina", "Lasius niger", 0L)) }
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Mis Colonias") and hasText("1")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun cadaEntradaDeLaBarraInferiorAbreSuPantalla() {
        // The bar's own label is one node with the entry's name; the screen's title is another.
        for ((entrada, titulo) in listOf("Colonias" to "Mis Colonias", "Nidos" to "Nidos", "Tareas" to "Tareas Pendientes")) {
            // hasClickAction selects the clickable bar entry over any other node that shows the
            // same text.
            rule.onNode(hasText(entrada) and hasClickAction()).performClick()
            rule.waitForIdle()
            rule.onNodeWithText("Añadir Colonia").assertDoesNotExist()
            val nodos = rule.onAllNodesWithText(titulo).fetchSemanticsNodes().size
            // For "Nidos" the entry name equals the title, so at least 2 nodes are required. For
            // "Colonias" the title is "Mis Colonias", so 1 node suffices.
            assertTrue(entrada, nodos >= if (titulo == entrada) 2 else 1)
        }
        // Returning to the dashboard must bring back its "Añadir Colonia" text, which each loop
        // step checked was gone.
        rule.onNode(hasText("Dashboard") and hasClickAction()).performClick()
        rule.onNodeWithText("Añadir Colonia").assertExists()
    }
}
