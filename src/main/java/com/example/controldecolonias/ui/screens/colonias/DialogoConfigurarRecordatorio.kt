/*
 * Gathers a reminder's kind, hour and, as needed, date or interval in local states seeded from the
 * stored values, with the platform date and time pickers for input. The radio labels are mapped
 * from stored codes only when the dialog opens; the confirm handler gets onConfirm together with
 * all four states.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import java.util.Calendar

/**
 * Reminder dialog of a colonia or a tarea: "Una vez" (date and time), "Diario" or "Cada X días"
 * (an hour and, for the last, an interval). onConfirm gets the stored type code, the interval, the
 * hour in minutes since midnight and the first date; onDelete is offered when a reminder exists.
 */
@Composable
fun DialogoConfigurarRecordatorio(
    tipoInicial: String?,
    intervaloInicial: Int?,
    horaInicial: Int?,
    onDismiss: () -> Unit,
    onConfirm: (String, Int?, Int, Long) -> Unit,
    onDelete: () -> Unit
) {
    val context = LocalContext.current
    // Remembered once, so the default date and hour stay fixed at the moment the dialog opened.
    val ahora = remember { Calendar.getInstance() }
    // Any code other than the two listed, including null, opens as "Una vez".
    val tipoSeleccionado = remember {
        mutableStateOf(when (tipoInicial) { "DIARIO" -> "Diario"; "CADA_X_DIAS" -> "Cada X días"; else -> "Una vez" })
    }
    // The date always starts at now, even when a reminder exists; only the hour and interval are
    // seeded from stored values.
    val fecha = remember { mutableStateOf(ahora.timeInMillis) }
    // The hour is kept as minutes since midnight: 870 gives 870 / 60 = 14 and 870 % 60 = 30, so
    // 14:30.
    val hora = remember {
        mutableStateOf(horaInicial?.let { it / 60 to it % 60 } ?: (ahora.get(Calendar.HOUR_OF_DAY) to ahora.get(Calendar.MINUTE)))
    }
    // Held as text so the field can be empty; a null interval shows blank.
    val intervalo = remember { mutableStateOf(intervaloInicial?.toString() ?: "") }

    // Calendar months are zero-based, as the picker expects, and set(year, month, day) keeps the
    // current time of day in the other fields. The picker always opens at today, not at a date
    // picked earlier.
    val datePickerDialog = DatePickerDialog(
        context,
        { _, year, month, day -> fecha.value = Calendar.getInstance().apply { set(year, month, day) }.timeInMillis },
        ahora.get(Calendar.YEAR), ahora.get(Calendar.MONTH), ahora.get(Calendar.DAY_OF_MONTH)
    )
    // Built again on each recomposition, so it opens at the hour currently chosen; true selects
    // the 24-hour view.
    val timePickerDialog = TimePickerDialog(
        context, { _, h, m -> hora.value = h to m }, hora.value.first, hora.value.second, true
    )

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Configurar recordatorio") },
        text = {
            Column {
                listOf("Una vez", "Diario", "Cada X días").forEach { texto ->
                    val seleccionar = DialogoConfigurarRecordatorioSeleccionarTipo(texto, tipoSeleccionado)
                    Row(Modifier.selectable(selected = tipoSeleccionado.value == texto, onClick = seleccionar), verticalAlignment = Alignment.CenterVertically) {
                        // A null onClick leaves taps to the row's selectable modifier, so the
                        // whole row picks the option.
                        RadioButton(selected = tipoSeleccionado.value == texto, onClick = null)
                        Text(texto)
                    }
                }
                // Only one-time reminders ask for a date; the other kinds use just the hour.
                if (tipoSeleccionado.value == "Una vez") {
                    OutlinedButton(onClick = DialogoConfigurarRecordatorioMostrarFecha(datePickerDialog)) { DialogoConfigurarRecordatorioTextoFecha(fecha)(this) }
                }
                OutlinedButton(onClick = DialogoConfigurarRecordatorioMostrarHora(timePickerDialog)) { DialogoConfigurarRecordatorioTextoHora(hora)(this) }
                if (tipoSeleccionado.value == "Cada X días") {
                    OutlinedTextField(
                        value = intervalo.value,
                        onValueChange = DialogoConfigurarRecordatorioSoloDigitos(intervalo),
                        label = { Text("Cada cuántos días") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = DialogoConfigurarRecordatorioConfirmar(context, onConfirm, tipoSeleccionado, fecha, hora, intervalo)) { Text("Aceptar") }
        },
        dismissButton = {
            Row {
                // Delete is offered only when the dialog opened with a stored type.
                if (tipoInicial != null) TextButton(onClick = onDelete) { Text("Quitar recordatorio") }
                TextButton(onClick = onDismiss) { Text("Cancelar") }
            }
        }
    )
}
