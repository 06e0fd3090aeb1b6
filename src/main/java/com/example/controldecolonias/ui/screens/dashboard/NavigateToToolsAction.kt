package com.example.controldecolonias.ui.screens.dashboard

import androidx.navigation.NavController
import com.example.controldecolonias.ui.navigation.Rutas

internal class NavigateToToolsAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Herramientas is not a Pantalla of the bottom bar, so its route comes from Rutas.
        navController.navigate(Rutas.HERRAMIENTAS)
    }
}
