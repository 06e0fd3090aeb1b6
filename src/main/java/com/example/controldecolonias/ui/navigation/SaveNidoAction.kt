/*
 * Save callback for the nido form. It passes the nido to the view model's insertarNido, then pops
 * the back stack to leave the form once that call returns.
 */
package com.example.controldecolonias.ui.navigation

import androidx.navigation.NavHostController

import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Nido

class SaveNidoAction(
    private val viewModel: ColoniaViewModel,
    private val navController: NavHostController
) : (Nido) -> Unit {
    override fun invoke(nido: Nido) {
        viewModel.insertarNido(nido)
        navController.popBackStack()
    }
}
