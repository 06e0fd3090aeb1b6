/*
 * Shows one dialog for both registering and editing a feeding of a colony, where a null
 * alimentacionAEditar means a new record. Two fields hold the food type and an optional note.
 * Guardar requires a non-blank food type, then either updates the edited record or adds a new one,
 * and hides the dialog. Borrar appears only when editing. Unlike the note dialog, closing here
 * only clears the visibility flag, so tipoComida, notaComida and alimentacionAEditar keep their
 * values for the caller to reset.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.Alimentacion
import com.example.controldecolonias.ColoniaViewModel

@Composable
fun RegistrarAlimentacionDialog(viewModel: ColoniaViewModel, coloniaId: String, tipoComida: MutableState<String>, alimentacionAEditar: MutableState<Alimentacion?>, notaComida: MutableState<String>, mostrarDialogoAlimentacion: MutableState<Boolean>) {
    AlertDialog(
        title = { Text("Registrar Alimentación") },
        text = {
            Column(modifier = Modifier.padding(top = 8.dp)) {
                OutlinedTextField(value = tipoComida.value, onValueChange = { OnTipoComidaChange(tipoComida, it) }, label = { Text("Tipo de comida") }, modifier = Modifier.fillMaxWidth())

                // The note has no check, so an empty string is saved as is.
                OutlinedTextField(value = notaComida.value, onValueChange = { OnNotaComidaChange(notaComida, it) }, label = { Text("Nota adicional") }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp))
            }
        },
        onDismissRequest = { mostrarDialogoAlimentacion.value = false },
        confirmButton = {
            Button(onClick = {
                if (tipoComida.value.isNotBlank()) {
                    // Elvis runs only when nothing is being edited.
                    alimentacionAEditar.value?.let { viewModel.actualizarAlimentacion(it.copy(tipoComida = tipoComida.value, nota = notaComida.value)) } ?: viewModel.anadirAlimentacion(coloniaId, tipoComida.value, notaComida.value)
                    // For a tipoComida of "  ", nothing is saved and the dialog stays open.
                    mostrarDialogoAlimentacion.value = false
                }
            }) { Text("Guardar") }
        },
        dismissButton = {
            Row {
                alimentacionAEditar.value?.let { alimentacion ->
                    BorrarAlimentacionAction(viewModel, alimentacion, mostrarDialogoAlimentacion)
                }
                // Cancelar is always shown, after Borrar when both appear.
                CancelarAlimentacionAction(mostrarDialogoAlimentacion)
            }
        }
    )
}
