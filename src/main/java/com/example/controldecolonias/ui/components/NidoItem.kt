/*
 * Draws one nido as a tappable card with its nombre over its especie; what a tap does is left
 * entirely to the caller.
 */
package com.example.controldecolonias.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.Nido

/**
 * One row of the nidos list: nombre and especie.
 */
@Composable
fun NidoItem(nido: Nido, onClick: () -> Unit) {
    // Spaced like the colonia rows, 4 dp above and below, but with no id line, so a nido card is
    // one text row shorter.
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(nido.nombre, style = MaterialTheme.typography.titleMedium)
            Text(nido.especie, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
