package com.example.controldecolonias.ui.navigation

import androidx.navigation.NavHostController

class ColoniaAddBackAction(
    private val navController: NavHostController
) : () -> Unit {
    /**
     * Each call pops only the current entry (the add/edit form) off the back stack.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}
