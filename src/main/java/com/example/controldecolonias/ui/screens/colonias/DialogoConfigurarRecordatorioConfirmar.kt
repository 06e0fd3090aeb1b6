/*
 * Builds a reminder's first trigger time from the dialog's shared state and passes it to the
 * confirm callback with a type code, an optional interval and the minutes of the day. The state
 * for type, date, time and interval is read only at the moment the instance is invoked.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.util.Calendar

class DialogoConfigurarRecordatorioConfirmar(private val context: Context, private val onConfirm: (String, Int?, Int, Long) -> Unit, private val tipoSeleccionado: MutableState<String >, private val fecha: MutableState<Long
        >, private val hora: MutableState<Pair<Int, Int>>, private val intervalo: MutableState<String >) : ()
-> Unit{
    override fun invoke() {
        val calendar = Calendar.getInstance()
        // Only one-time reminders start from the picked date. Other types start from today and
        // take just the picked hour and minute.
        if (tipoSeleccionado.value == "Una vez") { calendar.timeInMillis = fecha.value }
        calendar.set(Calendar.HOUR_OF_DAY, hora.value.first)
        calendar.set(Calendar.MINUTE, hora.value.second)
        calendar.set(Calendar.SECOND, 0)

        // Recurring reminders move to the next day; one-time reminders must be in the future
        if (calendar.timeInMillis < System.currentTimeMillis()) {
            if (tipoSeleccionado.value != "Una vez") calendar.add(Calendar.DAY_OF_YEAR, 1)
            else { Toast.makeText(context, "Elige una fecha y hora futuras", Toast.LENGTH_SHORT).show(); return }
        }

        // Maps the shown labels to stored codes. Any label not matched here, including "Una vez",
        // becomes UNICA_VEZ.
        val tipoData = when(tipoSeleccionado.value) {
            "Diario" -> "DIARIO"
            "Cada X días" -> "CADA_X_DIAS"
            else -> "UNICA_VEZ"
        }
        // The interval is sent only for every-X-days reminders, and an empty or non-numeric field
        // gives null.
        val intervaloInt = if (tipoData == "CADA_X_DIAS") intervalo.value.toIntOrNull() else null
        // Minutes since midnight, so 08:30 gives 8*60+30 = 510.
        val minutos = hora.value.first * 60 + hora.value.second

        onConfirm(tipoData, intervaloInt, minutos, calendar.timeInMillis)
    }
}
