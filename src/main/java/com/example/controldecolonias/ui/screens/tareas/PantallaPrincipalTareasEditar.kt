/*
 * Opens the dialog in edit mode for one task. The task to edit is stored before the dialog flag is
 * raised, so it is already set when the flag turns true.
 */
package com.example.controldecolonias.ui.screens.tareas

import androidx.compose.runtime.MutableState
import com.example.controldecolonias.Tarea

class PantallaPrincipalTareasEditar(
    private val tarea: Tarea,
    private val tareaAEditar: MutableState<Tarea?>,
    private val mostrarDialogo: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        tareaAEditar.value = tarea
        mostrarDialogo.value = true
    }
}
