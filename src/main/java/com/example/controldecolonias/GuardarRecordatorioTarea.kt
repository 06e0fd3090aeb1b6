/*
 * Saves a task and syncs its alarm; id 0 marks a new task to insert, any other id one to update.
 */
package com.example.controldecolonias

import android.content.Context
import com.example.controldecolonias.util.AlarmScheduler

suspend fun guardarRecordatorioTarea(
    context: Context,
    tarea: Tarea,
    model: ColoniaViewModel
) {
    // Tarea existente: actualizar y programar/cancelar recordatorio
    if (tarea.id != 0) {
        model.actualizarTarea(tarea)
        // A null next date cancels any existing alarm instead.
        if (tarea.recordatorioProximaFecha != null)
            AlarmScheduler.schedule(context, tarea)
        else
            AlarmScheduler.cancel(context, tarea)
        return
    }

    // Tarea nueva: insertar y programar con el id generado
    val id = model.dao.insertarTarea(tarea)
    // Scheduling needs the generated id, so the insert's Long result replaces 0 before scheduling.
    val tareaActualizada = tarea.copy(id = id.toInt())
    if (tareaActualizada.recordatorioProximaFecha != null)
        AlarmScheduler.schedule(context, tareaActualizada)
}
