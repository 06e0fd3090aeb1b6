/*
 * Cancels a colony's scheduled alarm, then saves a copy with all four reminder fields cleared.
 */
package com.example.controldecolonias

import android.content.Context
import com.example.controldecolonias.util.AlarmScheduler

suspend fun cancelarRecordatorio(context: Context, colonia: Colonia, model: ColoniaViewModel) {
    AlarmScheduler.cancel(context, colonia)
    // Other colony fields are kept unchanged by copy.
    val limpia = colonia.copy(
        recordatorioProximaFecha = null,
        recordatorioTipo = null,
        recordatorioIntervalo = null,
        recordatorioHora = null
    )
    model.actualizar(limpia)
}
