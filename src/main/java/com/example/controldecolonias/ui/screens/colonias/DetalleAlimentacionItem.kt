/*
 * Draws one feeding record as a card; the note line appears only when it holds visible text, and
 * the whole card is the edit target.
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
import com.example.controldecolonias.Alimentacion
import com.example.controldecolonias.util.formatearTimestamp

/**
 * One feeding record: type, date and its note when there is one. Tapping it opens the edit.
 */
@Composable
fun DetalleAlimentacionItem(alimento: Alimentacion, onClickEdit: () -> Unit) {
    Card(onClick = onClickEdit, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(alimento.tipoComida, style = MaterialTheme.typography.bodyLarge)
            // HH gives 24-hour time, so a record made at 2 pm shows 14 in the hour.
            Text(formatearTimestamp(alimento.fecha, "dd/MM/yyyy HH:mm"), style = MaterialTheme.typography.bodySmall)
            // isNotBlank skips both an empty note and one of only spaces, so no empty line is
            // drawn.
            if (alimento.nota.isNotBlank()) Text(alimento.nota)
        }
    }
}
