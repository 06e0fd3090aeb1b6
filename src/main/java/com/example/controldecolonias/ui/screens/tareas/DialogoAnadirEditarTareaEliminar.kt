/*
 * Binds one Tarea to a delete callback so that the pair can be passed on as a no-argument action.
 */
package com.example.controldecolonias.ui.screens.tareas

import com.example.controldecolonias.Tarea

class DialogoAnadirEditarTareaEliminar(
    private val onDelete: (Tarea) -> Unit, private val tarea: Tarea
) : () -> Unit{
    override fun invoke() {
        onDelete(tarea)
    }
}
