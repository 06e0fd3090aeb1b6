/*
 * Same effect as DialogoAnadirEditarTareaAbrirRecordatorio: each call sets the shared
 * reminder-dialog flag to true.
 */
package com.example.controldecolonias.ui.screens.tareas

import androidx.compose.runtime.MutableState

class DialogoAnadirEditarTareaEditarRecordatorio(
    private val mostrarDialogoRecordatorio: MutableState<Boolean>
) :() -> Unit {
    override fun invoke() {
        mostrarDialogoRecordatorio.value = true
    }
}
