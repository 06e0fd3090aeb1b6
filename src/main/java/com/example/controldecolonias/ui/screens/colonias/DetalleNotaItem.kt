/*
 * Draws one note as a card with its full text above its date and time; the card itself is the
 * click target passed in.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.Nota
import com.example.controldecolonias.util.formatearTimestamp

/**
 * One note: its text and date. Tapping it opens the edit.
 */
@Composable
fun DetalleNotaItem(nota: Nota, onClickEdit: () -> Unit) {
    Card(onClick = onClickEdit, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(nota.texto)
            // The same pattern as the feeding rows, so notes and feedings show their times alike;
            // the smaller style sets the date apart from the text.
            Text(formatearTimestamp(nota.fecha, "dd/MM/yyyy HH:mm"), style = MaterialTheme.typography.bodySmall)
        }
    }
}
