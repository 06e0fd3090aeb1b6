/*
 * Renders the add/edit nido screen with the nidoId argument from the back-stack entry. It passes a
 * back action and a save action, and both actions hold the nav controller.
 */
package com.example.controldecolonias.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ui.screens.nidos.PantallaAnadirEditarNido

class AddEditNidoRoute(
    private val viewModel: ColoniaViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {

        // A missing key or a missing arguments bundle both pass a null nidoId through to the
        // screen unchanged.
        PantallaAnadirEditarNido(
            backStackEntry.arguments?.getString("nidoId"),
            viewModel,
            NidoAddBackAction(navController),
            SaveNidoAction(viewModel, navController)
        )
    }
}
