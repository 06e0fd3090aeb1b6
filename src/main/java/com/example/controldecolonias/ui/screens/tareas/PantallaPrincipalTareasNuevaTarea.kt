/*
 * Opens the dialog with no task to edit. tareaAEditar is set to null before the dialog flag is
 * raised, so no earlier task stays selected.
 */
package com.example.controldecolonias.ui.screens.tareas

import androidx.compose.runtime.MutableState
import com.example.controldecolonias.Tarea

class PantallaPrincipalTareasNuevaTarea(
    private val tareaAEditar: MutableState<Tarea?>,
    private val mostrarDialogo: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        tareaAEditar.value = null
        mostrarDialogo.value = true
    }
}
