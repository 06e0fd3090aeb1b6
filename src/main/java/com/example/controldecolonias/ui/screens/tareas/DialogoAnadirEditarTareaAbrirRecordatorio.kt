/*
 * Each call sets the shared reminder-dialog flag to true, and Compose code reading that state
 * recomposes on the change.
 */
package com.example.controldecolonias.ui.screens.tareas

import androidx.compose.runtime.MutableState

class DialogoAnadirEditarTareaAbrirRecordatorio(
    private val mostrarDialogoRecordatorio: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        mostrarDialogoRecordatorio.value = true
    }
}
