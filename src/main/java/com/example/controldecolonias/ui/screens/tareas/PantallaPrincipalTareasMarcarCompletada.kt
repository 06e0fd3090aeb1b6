/*
 * Each call passes the view model a copy of the bound task whose completada is the given value,
 * and the bound task itself is left unchanged.
 */
package com.example.controldecolonias.ui.screens.tareas

import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Tarea

class PantallaPrincipalTareasMarcarCompletada(
    private val viewModel: ColoniaViewModel, private val tarea: Tarea
) : (Boolean) -> Unit {
    override fun invoke(completada: Boolean) {
        viewModel.actualizarTarea(tarea.copy(completada = completada))
    }
}
