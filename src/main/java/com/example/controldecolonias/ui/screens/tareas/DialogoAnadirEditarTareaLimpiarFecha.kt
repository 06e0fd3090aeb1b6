/*
 * Each call clears the shared deadline state to null, so a later save writes a null fechaLimite.
 */
package com.example.controldecolonias.ui.screens.tareas

import androidx.compose.runtime.MutableState

class DialogoAnadirEditarTareaLimpiarFecha(
    private val fechaLimite: MutableState<Long?>
) : () -> Unit {
    override fun invoke() {
        fechaLimite.value = null
    }
}
