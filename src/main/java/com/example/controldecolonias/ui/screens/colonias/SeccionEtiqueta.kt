package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.Colonia

/**
 * The anchored tag: "Anclar Etiqueta" while there is none, else "Desanclar" (and "Ver QR" for a
 * QR tag, whose code is the colonia id). Nothing is drawn until the colonia loads.
 */
@Composable
fun SeccionEtiqueta(colonia: Colonia?, onMostrarQr: (String) -> Unit, onAnclarEtiqueta: () -> Unit, onDesanclarEtiqueta: () -> Unit) {
    colonia ?: return
    Card(modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("Etiqueta: ${colonia.tipoEtiqueta}")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (colonia.tipoEtiqueta == "Ninguna") {
                    Button(onClick = onAnclarEtiqueta) { Text("Anclar Etiqueta") }
                } else {
                    if (colonia.tipoEtiqueta == "QR") OutlinedButton(onClick = { onMostrarQr(colonia.id) }) { Text("Ver QR") }
                    OutlinedButton(onClick = onDesanclarEtiqueta) { Text("Desanclar") }
                }
            }
        }
    }
}
