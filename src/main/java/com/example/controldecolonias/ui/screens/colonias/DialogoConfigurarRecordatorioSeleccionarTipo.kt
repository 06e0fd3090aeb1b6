/*
 * Callback tied to one option label. Invoking it writes that label into the shared selected-type
 * state.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

class DialogoConfigurarRecordatorioSeleccionarTipo(private val texto: String, private val tipoSeleccionado: MutableState<String>) : ()
-> Unit{
    override fun invoke() {
        tipoSeleccionado.value = texto
    }
}
