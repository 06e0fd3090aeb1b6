/*
 * Renders a red Borrar text button that deletes the given feeding record through the view model
 * and then hides the feeding dialog by setting its flag to false.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.example.controldecolonias.Alimentacion
import com.example.controldecolonias.ColoniaViewModel

/**
 * Being a RowScope extension, it can only be placed inside a Row.
 */
@Composable
fun RowScope.BorrarAlimentacionAction(viewModel: ColoniaViewModel, alimentacion: Alimentacion, mostrarDialogoAlimentacion: MutableState<Boolean>) {
    TextButton(onClick = {
        viewModel.borrarAlimentacion(alimentacion)
        mostrarDialogoAlimentacion.value = false
    }) { Text("Borrar", color = Color.Red) }
}
