/*
 * Dismiss action for the delete dialog; it only sets the shared visibility flag to false and
 * deletes nothing.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

internal class DetalleColoniaCerrarDialogo(
    private val mostrarDialogoBorrado: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        mostrarDialogoBorrado.value = false
    }
}
