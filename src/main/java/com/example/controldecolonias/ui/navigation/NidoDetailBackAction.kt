/*
 * Handles back on the nido detail screen by popping one entry off the navigation back stack.
 */
package com.example.controldecolonias.ui.navigation

import androidx.navigation.NavHostController

class NidoDetailBackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
