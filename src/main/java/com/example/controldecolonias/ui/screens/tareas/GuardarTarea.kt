package com.example.controldecolonias.ui.screens.tareas

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Tarea

/**
 * Save button of the tarea dialog: runs DialogoAnadirEditarTareaGuardar on the dialog's current
 * values (empty text refused with a toast; otherwise saved with its reminder and the dialog closed).
 */
fun guardarTarea(
    tarea: Tarea?,
    viewModel: ColoniaViewModel,
    context: Context,
    onDismiss: () -> Unit,
    texto: String,
    fechaLimite: Long?,
    recordatorioProximaFecha: Long?,
    recordatorioTipo: String?,
    recordatorioIntervalo: Int?,
    recordatorioHora: Int?
) = DialogoAnadirEditarTareaGuardar(
    tarea, viewModel, context, onDismiss, mutableStateOf(texto), mutableStateOf(fechaLimite),
    mutableStateOf(recordatorioProximaFecha), mutableStateOf(recordatorioTipo),
    mutableStateOf(recordatorioIntervalo), mutableStateOf(recordatorioHora)
).invoke()
