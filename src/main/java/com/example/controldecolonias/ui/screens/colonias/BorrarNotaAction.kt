/*
 * Renders a red Borrar text button that deletes the given note through the view model and then
 * resets the note dialog's shared state.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Nota

@Composable
fun RowScope.BorrarNotaAction(viewModel: ColoniaViewModel, nota: Nota, textoNota: MutableState<String>, mostrarDialogoNota: MutableState<Boolean>, notaAEditar: MutableState<Nota?>) {
    // These three resets match CancelarNotaAction, leaving empty text, a hidden dialog and no note
    // under edit.
    TextButton(onClick = {
        viewModel.borrarNota(nota)
        textoNota.value = ""
        mostrarDialogoNota.value = false
        notaAEditar.value = null
    }) { Text("Borrar", color = Color.Red) }
}
