/*
 * Shows the deletion dialog by setting the shared mutable Boolean state to true.
 */
package com.example.controldecolonias.ui.screens.nidos

import androidx.compose.runtime.MutableState

class MostrarDialogoBorrado(private val mostrarDialogoBorrado: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        mostrarDialogoBorrado.value = true
    }
}
