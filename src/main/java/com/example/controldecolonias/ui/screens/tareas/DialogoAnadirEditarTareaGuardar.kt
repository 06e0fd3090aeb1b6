/*
 * Saves the dialog's edits as a task. The shared MutableState fields are read when the callback
 * runs, not when it is built, so the latest edits are used. A non-blank description leads to a
 * Tarea that is handed to the view model with the context, and then the dialog is closed. A blank
 * one only shows a toast, and onDismiss is not called.
 */
package com.example.controldecolonias.ui.screens.tareas

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Tarea

class DialogoAnadirEditarTareaGuardar(
    private val tarea: Tarea?,
    private val viewModel: ColoniaViewModel,
    private val context: Context,
    private val onDismiss: () -> Unit,
    private val texto: MutableState<String>,
    private val fechaLimite: MutableState<Long?>,
    private val tempRecordatorioProximaFecha: MutableState<Long?>,
    private val tempRecordatorioTipo: MutableState<String?>,
    private val tempRecordatorioIntervalo: MutableState<Int?>,
    private val tempRecordatorioHora: MutableState<Int?>
) : () -> Unit{
    override fun invoke() {
        // Whitespace-only text, such as "  ", counts as blank.
        if (texto.value.isNotBlank()) {
            // A null tarea means a new task is built; otherwise copy keeps every other field of
            // the existing one.
            val nueva = (tarea?.copy(
                texto = texto.value,
                fechaLimite = fechaLimite.value,
                recordatorioProximaFecha = tempRecordatorioProximaFecha.value,
                recordatorioTipo = tempRecordatorioTipo.value,
                recordatorioIntervalo = tempRecordatorioIntervalo.value,
                recordatorioHora = tempRecordatorioHora.value
            ) ?: Tarea(
                texto = texto.value,
                fechaLimite = fechaLimite.value,
                recordatorioProximaFecha = tempRecordatorioProximaFecha.value,
                recordatorioTipo = tempRecordatorioTipo.value,
                recordatorioIntervalo = tempRecordatorioIntervalo.value,
                recordatorioHora = tempRecordatorioHora.value
            ))
            viewModel.guardarRecordatorioTarea(nueva, context)
            onDismiss()
        } else {
            Toast.makeText(context, "La descripción no puede estar vacía", Toast.LENGTH_SHORT).show()
        }
    }
}
