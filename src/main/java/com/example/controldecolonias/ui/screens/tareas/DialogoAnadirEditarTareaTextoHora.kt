/*
 * Composable label that shows the time part of the same deadline value, or a prompt when none is
 * set.
 */
package com.example.controldecolonias.ui.screens.tareas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.controldecolonias.util.formatearTimestamp

class DialogoAnadirEditarTareaTextoHora(
    private val fechaLimite: MutableState<Long?>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Formats fechaLimite itself, not a separate time field, with HH:mm; a null value shows
        // "Elegir hora".
        Text(fechaLimite.value?.let { formatearTimestamp(it, "HH:mm") } ?: "Elegir hora")
    }
}
