/*
 * Edit callback that navigates to the add/edit colonia route, passing the given id as the
 * coloniaId query argument.
 */
package com.example.controldecolonias.ui.navigation

import androidx.navigation.NavHostController

class EditColoniaNavigation(
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(id: String) {
        // For example, id "7" gives the route "anadirEditarColonia?coloniaId=7".
        navController.navigate("anadirEditarColonia?coloniaId=$id")
    }
}
