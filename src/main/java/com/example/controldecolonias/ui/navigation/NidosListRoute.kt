/*
 * Composable for the nido list destination. It ignores the animation scope and the back-stack
 * entry, and passes the nav controller and view model directly to the list screen.
 */
package com.example.controldecolonias.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ui.screens.nidos.PantallaPrincipalNidos

class NidosListRoute(
    private val navController: NavHostController,
    private val viewModel: ColoniaViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        PantallaPrincipalNidos(navController,viewModel)
    }
}
