/*
 * Renders a Cancelar Aviso text button that asks the view model to cancel the given colony's
 * reminder, passing the Android context along; it changes no local UI state.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel

@Composable
fun RowScope.CancelarRecordatorioAction(viewModel: ColoniaViewModel, colonia: Colonia, context: Context) {
    TextButton(onClick = { viewModel.cancelarRecordatorio(colonia, context) }) { Text("Cancelar Aviso") }
}
