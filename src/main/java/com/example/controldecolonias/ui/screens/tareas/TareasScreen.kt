/*
 * Shows the list of tasks and the dialog that creates, edits or deletes one.
 * PantallaPrincipalTareas collects the view model's task flow and owns two pieces of state:
 * whether the dialog is open and which task it edits, where null means a new task.
 * DialogoAnadirEditarTarea keeps every edit (text, due date and time, reminder settings) in local
 * state seeded from that task. Nothing reaches the view model until guardarTarea runs on confirm,
 * or onDelete runs; cancelling drops the local copy.
 */
package com.example.controldecolonias.ui.screens.tareas

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Tarea
import com.example.controldecolonias.ui.screens.colonias.DialogoConfigurarRecordatorio
import java.util.Calendar

@Composable
fun PantallaPrincipalTareas(viewModel: ColoniaViewModel) {
    // collectAsState subscribes to the flow, so every new list it emits recomposes the screen.
    val tareas by viewModel.todasLasTareas.collectAsState()
    var mostrarDialogo by remember { mutableStateOf(false) }
    // Stays null for a new task; holding a task switches the dialog to edit mode and enables its
    // delete button.
    var tareaAEditar by remember { mutableStateOf<Tarea?>(null) }
    val context = LocalContext.current

    Scaffold(
        topBar = { topBarTitle() },
        floatingActionButton = {
            FloatingActionButton(onClick = {
                tareaAEditar = null
                mostrarDialogo = true
            }) {
                fabIcon()
            }
        }
    ) { innerPadding ->
        if (tareas.isEmpty()) {
            // An empty list shows a hint instead of an empty LazyColumn.
            Box(modifier = Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
                Text("No hay tareas pendientes.\nPulsa '+' para añadir la primera.")
            }
        } else {
            LazyColumn(modifier = Modifier.padding(innerPadding).padding(horizontal = 8.dp)) {
                // tareasItems receives setters for the selected task and the dialog flag, so the
                // list can open the same dialog in edit mode.
                tareasItems(tareas, viewModel, { tareaAEditar = it }, { mostrarDialogo = it })
            }
        }
    }

    // The dialog leaves the composition when the flag turns false, so its remembered state is
    // discarded and the next opening seeds fresh values from tareaAEditar.
    if (mostrarDialogo) {
        DialogoAnadirEditarTarea(
            tarea = tareaAEditar,
            viewModel = viewModel,
            onDismiss = { mostrarDialogo = false },
            onDelete = {
                viewModel.borrarTarea(it, context)
                mostrarDialogo = false
            }
        )
    }
}

/**
 * Works on the task through local state only; confirm hands all of it to guardarTarea, so
 * cancelling leaves the stored task unchanged.
 */
@Composable
fun DialogoAnadirEditarTarea(
    tarea: Tarea?,
    viewModel: ColoniaViewModel,
    onDismiss: () -> Unit,
    onDelete: (Tarea) -> Unit
) {
    var texto by remember { mutableStateOf(tarea?.texto ?: "") }
    var fechaLimite by remember { mutableStateOf<Long?>(tarea?.fechaLimite) }
    var mostrarDialogoRecordatorio by remember { mutableStateOf(false) }
    // The four reminder values are edited as a group by the reminder dialog and saved only with
    // the task.
    var tempRecordatorioProximaFecha by remember { mutableStateOf(tarea?.recordatorioProximaFecha) }
    var tempRecordatorioTipo by remember { mutableStateOf(tarea?.recordatorioTipo) }
    var tempRecordatorioIntervalo by remember { mutableStateOf(tarea?.recordatorioIntervalo) }
    var tempRecordatorioHora by remember { mutableStateOf(tarea?.recordatorioHora) }
    val context = LocalContext.current

    // Rebuilt on each recomposition from the current fechaLimite, so both pickers open at the
    // chosen date and time, or at the present moment when none is set.
    val calendar = Calendar.getInstance().apply {
        // Si hay fecha, la usamos de base
        if (fechaLimite != null) timeInMillis = fechaLimite!!
    }

    // --- PICKER DE FECHA ---
    val datePickerDialog = DatePickerDialog(
        context,
        { _, year, month, day ->
            val newCalendar = Calendar.getInstance().apply { if (fechaLimite != null) timeInMillis = fechaLimite!! }
            // Only year, month and day change here. The time of day is kept from fechaLimite, or
            // comes from the current clock when there is none. Month is 0-based in both the picker
            // and Calendar.
            newCalendar.set(year, month, day)
            // Writing the state recomposes the dialog, so the date label updates and both pickers
            // are rebuilt around the new value.
            fechaLimite = newCalendar.timeInMillis
        },
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    )

    // --- PICKER DE HORA ---
    val timePickerDialog = TimePickerDialog(
        context,
        { _, hour, minute ->
            val newCalendar = Calendar.getInstance().apply {
                // Mantenemos la fecha que ya pudiera estar seleccionada o hoy
                if (fechaLimite != null) timeInMillis = fechaLimite!!
                // Ajustamos la hora
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
            }
            // Seconds and milliseconds come from the base instant. With no date set at 10:15:30,
            // picking 18:00 gives today at 18:00:30.
            fechaLimite = newCalendar.timeInMillis
        },
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE),
        true // 24 horas
    )

    // The confirm button passes onDismiss along with the values, so guardarTarea decides when the
    // dialog closes.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = { guardarTarea(tarea, viewModel, context, onDismiss, texto, fechaLimite, tempRecordatorioProximaFecha, tempRecordatorioTipo, tempRecordatorioIntervalo, tempRecordatorioHora) }) { confirmButtonText() }
        },
        dismissButton = {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Only an existing task can be deleted; a new one has nothing stored to remove.
                if (tarea != null) {
                    TextButton(onClick = { onDelete(tarea) }) { deleteButtonText() }
                }
                // The weighted spacer pushes Cancel to the far end of the row, away from Delete.
                Spacer(Modifier.weight(1f))
                TextButton(onClick = onDismiss) { dismissButtonText() }
            }
        },
        title = { Text(if (tarea == null) "Nueva Tarea" else "Editar Tarea") },
        text = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Each keystroke replaces texto, and the field shows that state back.
                OutlinedTextField(
                    value = texto,
                    onValueChange = { texto = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { fieldLabel() }
                )

                Spacer(modifier = Modifier.height(16.dp))

                // SECCIÓN FECHA Y HORA
                Text("Fecha Límite (opcional):", style = MaterialTheme.typography.labelMedium)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Botón de Fecha
                    OutlinedButton(onClick = { datePickerDialog.show() }, modifier = Modifier.weight(1f)) {
                        // The label gets the raw value, which may be null when no due date is set.
                        fechaLimiteLabel(fechaLimite)
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // Botón de Hora
                    OutlinedButton(onClick = { timePickerDialog.show() }, modifier = Modifier.weight(1f)) {
                        horaLimiteLabel(fechaLimite)
                    }

                    // The clear button appears only while a date is set; clearing it makes both
                    // label calls receive null.
                    if (fechaLimite != null) {
                        IconButton(onClick = { fechaLimite = null }) {
                            clearIcon()
                        }
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                // A null type is taken to mean no reminder, so this choice alone picks between the
                // add and edit buttons.
                if (tempRecordatorioTipo == null) {
                    Button(
                        onClick = { mostrarDialogoRecordatorio = true },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        addReminderText()

                    }
                } else {
                    // Si SÍ hay recordatorio, mostramos el botón discreto para EDITAR
                    OutlinedButton(
                        onClick = { mostrarDialogoRecordatorio = true },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        editReminderText()
                    }
                }
            }
        }
    )

    // The reminder dialog opens with the pending values, not the stored ones, so reopening it
    // shows the last unsaved choice.
    if (mostrarDialogoRecordatorio) {
        // onConfirm replaces all four values, including the next reminder date computed by that
        // dialog. onDelete clears all four, which brings back the add button on the next
        // recomposition.
        DialogoConfigurarRecordatorio(
            tipoInicial = tempRecordatorioTipo,
            intervaloInicial = tempRecordatorioIntervalo,
            horaInicial = tempRecordatorioHora,
            onDismiss = { mostrarDialogoRecordatorio = false },
            onConfirm = { nuevoTipo, nuevoIntervalo, nuevaHora,nuevaProximaFecha ->
                tempRecordatorioTipo = nuevoTipo
                tempRecordatorioIntervalo = nuevoIntervalo
                tempRecordatorioHora = nuevaHora
                tempRecordatorioProximaFecha = nuevaProximaFecha
                mostrarDialogoRecordatorio = false
            },
            onDelete = {
                tempRecordatorioTipo = null
                tempRecordatorioIntervalo = null
                tempRecordatorioHora = null
                tempRecordatorioProximaFecha = null
                mostrarDialogoRecordatorio = false
            }
        )
    }
}
