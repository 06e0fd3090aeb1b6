/*
 * Renders a Cancelar button that only hides the feeding dialog; it leaves the entered fields and
 * the record under edit untouched.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun RowScope.CancelarAlimentacionAction(mostrarDialogoAlimentacion: MutableState<Boolean>) {
    Button(onClick = { mostrarDialogoAlimentacion.value = false }) { Text("Cancelar") }
}
