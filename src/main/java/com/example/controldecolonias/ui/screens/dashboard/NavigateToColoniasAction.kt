/*
 * Callback that navigates to the route held by Pantalla.Colonias, pushing it onto the
 * NavController back stack.
 */
package com.example.controldecolonias.ui.screens.dashboard

import androidx.navigation.NavController
import com.example.controldecolonias.ui.navigation.Pantalla

internal class NavigateToColoniasAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Pantalla.Colonias.ruta)
    }
}
