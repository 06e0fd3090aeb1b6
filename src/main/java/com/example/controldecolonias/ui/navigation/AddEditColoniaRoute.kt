/*
 * Renders the add/edit colonia screen for a back-stack entry. It reads three optional string
 * arguments and one boolean flag from the entry's bundle, then wires the screen to a back action
 * built from the nav controller and a save action built from the view model.
 */
package com.example.controldecolonias.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ui.screens.colonias.PantallaAnadirEditarColonia

class AddEditColoniaRoute(
    private val viewModel: ColoniaViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {

        // When the entry has no arguments bundle, each string passed here is null. The ?: false
        // gives the flag its value only in that case.
        PantallaAnadirEditarColonia(
            backStackEntry.arguments?.getString("coloniaId"),
            backStackEntry.arguments?.getString("scannedId"),
            backStackEntry.arguments?.getString("coloniaJson"),
            backStackEntry.arguments?.getBoolean("idYaExiste") ?: false,
            viewModel,
            ColoniaAddBackAction(navController),
            SaveColoniaAction(viewModel)
        )
    }
}
