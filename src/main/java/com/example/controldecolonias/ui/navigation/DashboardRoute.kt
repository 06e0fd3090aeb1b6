/*
 * Composable for the dashboard destination. It ignores the animation scope and the back-stack
 * entry, and hands the nav controller and view model straight to the dashboard screen.
 */
package com.example.controldecolonias.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ui.screens.dashboard.PantallaPrincipalDashboard

class DashboardRoute(
    private val navController: NavHostController,
    private val viewModel: ColoniaViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        PantallaPrincipalDashboard(navController,viewModel)
    }
}
