/*
 * Edit callback that navigates to the add/edit nido route, passing the given id as the nidoId
 * query argument.
 */
package com.example.controldecolonias.ui.navigation

import androidx.navigation.NavHostController

class EditNidoNavigation(
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(id: String) {
        // For example, id "12" gives the route "anadirEditarNido?nidoId=12".
        navController.navigate("anadirEditarNido?nidoId=$id")
    }
}
