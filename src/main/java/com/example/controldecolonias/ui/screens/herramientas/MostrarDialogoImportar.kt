/*
 * Callback that shows the import dialog by writing true into its shared visibility state, which
 * CerrarDialogoImportar resets.
 */
package com.example.controldecolonias.ui.screens.herramientas

import androidx.compose.runtime.MutableState

private class MostrarDialogoImportar(
    private val mostrarDialogoImportar: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        escribirMostrarDialogoImportar(mostrarDialogoImportar, true)
    }
}
