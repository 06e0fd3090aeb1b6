/*
 * Renders the nido detail screen for the nidoId found in the back-stack entry. It gives the screen
 * a back action that pops the stack and an edit callback that opens the add/edit nido route for a
 * given id.
 */
package com.example.controldecolonias.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ui.screens.nidos.PantallaDetalleNido

class NidoDetailRoute(
    private val viewModel: ColoniaViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {

        // When nidoId is absent, or the entry has no arguments, the let block is skipped and this
        // destination composes nothing.
        backStackEntry.arguments?.getString("nidoId")?.let {
            PantallaDetalleNido(
                it,
                viewModel,
                NidoDetailBackAction(navController),
                EditNidoNavigation(navController)
            )
        }

    }
}
