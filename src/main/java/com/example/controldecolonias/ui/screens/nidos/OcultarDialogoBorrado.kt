/*
 * Hides the deletion dialog by resetting to false the Boolean that MostrarDialogoBorrado sets
 * true.
 */
package com.example.controldecolonias.ui.screens.nidos

import androidx.compose.runtime.MutableState

class OcultarDialogoBorrado(private val mostrarDialogoBorrado: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        mostrarDialogoBorrado.value = false
    }
}
