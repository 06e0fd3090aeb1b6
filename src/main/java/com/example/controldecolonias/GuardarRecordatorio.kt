/*
 * Copies reminder settings onto a colony, saves it, then schedules its alarm from the updated
 * copy.
 */
package com.example.controldecolonias

import android.content.Context
import com.example.controldecolonias.util.AlarmScheduler

suspend fun guardarRecordatorio(
    context: Context,
    colonia: Colonia,
    cfg: ColoniaViewModel.RecordatorioConfig,
    model: ColoniaViewModel
) {
    val conRecordatorio = colonia.copy(
        recordatorioProximaFecha = cfg.proximaFecha,
        recordatorioTipo = cfg.tipo,
        recordatorioIntervalo = cfg.intervalo,
        recordatorioHora = cfg.hora
    )
    model.actualizar(conRecordatorio)
    // Passes the copy so the alarm uses the new reminder values, not the old ones.
    AlarmScheduler.schedule(context, conRecordatorio)
}
