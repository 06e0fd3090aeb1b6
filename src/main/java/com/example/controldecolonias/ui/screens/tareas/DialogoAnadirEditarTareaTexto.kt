/*
 * Text-change callback that copies each new description value into the shared state that the save
 * callback reads.
 */
package com.example.controldecolonias.ui.screens.tareas

import androidx.compose.runtime.MutableState

class DialogoAnadirEditarTareaTexto(
    private val texto: MutableState<String>
) : (String) -> Unit {
    override fun invoke(nuevoTexto: String) {
        texto.value = nuevoTexto
    }
}
