/*
 * Handles back on the add/edit nido screen by popping one entry off the navigation back stack.
 */
package com.example.controldecolonias.ui.navigation

import androidx.navigation.NavHostController

class NidoAddBackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
