/*
 * Composable label that shows the chosen deadline as a date, or a prompt when none is set.
 */
package com.example.controldecolonias.ui.screens.tareas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.controldecolonias.util.formatearTimestamp

class DialogoAnadirEditarTareaTextoFecha(
    private val fechaLimite: MutableState<Long?>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // A null deadline shows "Elegir fecha"; any other value is formatted with the dd/MM/yyyy
        // pattern.
        Text(fechaLimite.value?.let { formatearTimestamp(it, "dd/MM/yyyy") } ?: "Elegir fecha")
    }
}
