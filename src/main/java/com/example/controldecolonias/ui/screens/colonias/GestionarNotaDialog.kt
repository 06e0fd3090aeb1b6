/*
 * Shows one dialog for both adding and editing a note of a colony, driven by state the caller
 * owns: a null notaAEditar means add, and a non-null one means edit. The text field writes through
 * OnTextoNotaChange, and Guardar saves, then resets the text, the visibility flag and the edited
 * note. Borrar appears only when editing and Cancelar always does; both perform the same reset.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Nota

@Composable
fun GestionarNotaDialog(viewModel: ColoniaViewModel, coloniaId: String, textoNota: MutableState<String>, notaAEditar: MutableState<Nota?>, mostrarDialogoNota: MutableState<Boolean>) {
    // Dismissing from outside also resets all three holders, so the next opening starts from empty
    // text unless the caller fills it.
    AlertDialog(
        title = { Text("Gestionar Nota") },
        text = {
            OutlinedTextField(
                value = textoNota.value,
                onValueChange = { OnTextoNotaChange(textoNota, it) },
                label = { Text("Texto de la nota") },
                modifier = Modifier.fillMaxWidth()
            )
        },
        onDismissRequest = {
            textoNota.value = ""
            mostrarDialogoNota.value = false
            notaAEditar.value = null
        },
        confirmButton = {
            Button(onClick = {
                if (textoNota.value.isNotBlank()) {
                    // The elvis branch runs only when notaAEditar is null, so one save never adds
                    // twice.
                    notaAEditar.value?.let {
                        // Editing keeps the note's other fields through copy and replaces only
                        // texto.
                        viewModel.actualizarNota(it.copy(texto = textoNota.value))
                    } ?: viewModel.anadirNota(coloniaId, textoNota.value)

                    // The reset runs only after a non-blank save; for the input "  " nothing is
                    // saved and the dialog stays open.
                    textoNota.value = ""
                    mostrarDialogoNota.value = false
                    notaAEditar.value = null
                }
            }) { Text("Guardar") }
        },
        dismissButton = {
            Row {
                notaAEditar.value?.let { nota ->
                    BorrarNotaAction(viewModel, nota, textoNota, mostrarDialogoNota, notaAEditar)
                }
                CancelarNotaAction(textoNota, mostrarDialogoNota, notaAEditar)
            }
        }
    )
}
