/*
 * Callback that hides the import dialog by writing false into its shared visibility state.
 */
package com.example.controldecolonias.ui.screens.herramientas

import androidx.compose.runtime.MutableState

private class CerrarDialogoImportar(
    private val mostrarDialogoImportar: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        escribirMostrarDialogoImportar(mostrarDialogoImportar, false)
    }
}
