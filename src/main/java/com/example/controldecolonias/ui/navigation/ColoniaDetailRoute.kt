/*
 * Renders the colonia detail screen for the coloniaId found in the back-stack entry. It gives the
 * screen a back action that pops the stack and an edit callback that opens the add/edit colonia
 * route for a given id.
 */
package com.example.controldecolonias.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ui.screens.colonias.PantallaDetalleColonia

class ColoniaDetailRoute(
    private val viewModel: ColoniaViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {

        // When coloniaId is absent, or the entry has no arguments, the let block is skipped and
        // this destination composes nothing.
        backStackEntry.arguments?.getString("coloniaId")?.let {
            PantallaDetalleColonia(
                it,
                viewModel,
                ColoniaDetailBackAction(navController),
                EditColoniaNavigation(navController)
            )
        }

    }
}
