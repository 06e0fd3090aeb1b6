/*
 * Names four screen destinations, each bundling the route string used for navigation with the
 * label and icon shown for it.
 */
package com.example.controldecolonias.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Being sealed, its subclasses are known at compile time, so a when over Pantalla can omit an else
 * branch.
 */
sealed class Pantalla(val ruta: String, val label: String, val icon: ImageVector) {
    object Dashboard : Pantalla("dashboard", "Dashboard", Icons.Default.Dashboard)
    object Colonias : Pantalla("colonias", "Colonias", Icons.Default.Home)
    object Nidos : Pantalla("nidos", "Nidos", Icons.Default.LocationOn)
    object Tareas : Pantalla("tareas", "Tareas", Icons.Default.Checklist)

}
