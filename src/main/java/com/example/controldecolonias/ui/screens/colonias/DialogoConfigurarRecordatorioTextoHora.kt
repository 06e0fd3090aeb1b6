/*
 * Composable row content that shows the shared hour-minute pair zero-padded, so the pair (9, 5)
 * displays as 09:05.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class DialogoConfigurarRecordatorioTextoHora(private val hora: MutableState<Pair<Int, Int>>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("%02d:%02d".format(hora.value.first, hora.value.second))
    }
}
