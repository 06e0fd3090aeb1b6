/*
 * Renders a Cancelar text button that drops a note edit by clearing the text, hiding the dialog
 * and forgetting the note under edit.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.controldecolonias.Nota

@Composable
fun RowScope.CancelarNotaAction(textoNota: MutableState<String>, mostrarDialogoNota: MutableState<Boolean>, notaAEditar: MutableState<Nota?>) {
    // These are the same resets as the dismiss path in GestionarNotaDialog.
    TextButton(onClick = {
        textoNota.value = ""
        mostrarDialogoNota.value = false
        notaAEditar.value = null
    }) { Text("Cancelar") }
}
