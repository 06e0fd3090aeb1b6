package com.example.controldecolonias.ui.screens.dashboard

import androidx.navigation.NavController

internal class NavigateToToolsAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Literal route string rather than a Pantalla route; it must match the graph.
        navController.navigate("herramientas")
    }
}
