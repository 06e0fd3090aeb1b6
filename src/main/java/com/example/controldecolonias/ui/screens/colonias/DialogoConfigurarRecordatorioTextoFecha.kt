/*
 * Composable row content that shows the shared timestamp state as dd/MM/yyyy text. It reads the
 * state during composition, so the label follows date changes.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.controldecolonias.util.formatearTimestamp

class DialogoConfigurarRecordatorioTextoFecha(private val fecha: MutableState<Long>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(formatearTimestamp(fecha.value, "dd/MM/yyyy"))
    }
}
