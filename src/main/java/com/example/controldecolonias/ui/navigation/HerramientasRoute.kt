/*
 * Renders the Herramientas screen for its destination and ignores both the animation scope and the
 * back-stack entry. The screen gets the view model plus a back action that pops the nav
 * controller's back stack.
 */
package com.example.controldecolonias.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ui.screens.herramientas.PantallaHerramientas

class HerramientasRoute(
    private val viewModel: ColoniaViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        PantallaHerramientas(
            viewModel,
            HerramientasBackAction(navController)
        )
    }
}
