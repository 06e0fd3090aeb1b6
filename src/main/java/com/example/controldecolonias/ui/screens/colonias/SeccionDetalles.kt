/*
 * Renders one colonia's stored fields in a card, formatting dates and turning the four stage flags
 * into Sí/No text. The location line depends on ninjaMode, the Switch only reports a toggle, and
 * the Regularizar button passes the colonia id up to the caller.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.Colonia
import com.example.controldecolonias.util.formatearTimestamp

/**
 * The colonia's data. The location is hidden while ninja mode is on; the switch toggles it here
 * too. Regularizar is offered only for a sick colonia. Nothing is drawn until the colonia loads.
 */
@Composable
fun SeccionDetalles(colonia: Colonia?, ninjaMode: Boolean, onToggleNinjaMode: () -> Unit, onRegularizar: (String) -> Unit) {
    colonia ?: return
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("ID: ${colonia.id}", style = MaterialTheme.typography.bodySmall)
            Text("Especie: ${colonia.especie}")
            // Both dates use the pattern day/month/year with a 24-hour time, for example
            // "05/03/2024 14:30".
            Text("Fecha: ${formatearTimestamp(colonia.fecha, "dd/MM/yyyy HH:mm")}")
            // Coordinates are shown only when both are non-null, so a single missing value gives
            // "Sin ubicación".
            if (ninjaMode) Text("Ubicación oculta (modo ninja)")
            else Text(if (colonia.latitud != null && colonia.longitud != null) "Ubicación: ${colonia.latitud}, ${colonia.longitud}" else "Sin ubicación")
            // Temperature, weather and the next reminder date each appear only when they are set.
            colonia.temperatura?.let { Text("Temperatura: $it °C") }
            colonia.clima?.let { Text("Clima: $it") }
            Text("Huevos: ${siNo(colonia.tieneHuevos)} · Larvas: ${siNo(colonia.tieneLarvas)} · Pupas: ${siNo(colonia.tienePupas)} · Obreras: ${siNo(colonia.tieneObreras)}")
            Text(if (colonia.estaEnferma) "Estado: Enferma" else "Estado: Sana")
            colonia.recordatorioProximaFecha?.let { Text("Próximo aviso: ${formatearTimestamp(it, "dd/MM/yyyy HH:mm")}") }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Modo Ninja", modifier = Modifier.weight(1f))
                // The new checked value is ignored. The switch shows ninjaMode as passed in and
                // only asks the caller to toggle it, so it moves only after the caller's state
                // changes.
                Switch(checked = ninjaMode, onCheckedChange = { onToggleNinjaMode() })
            }
            if (colonia.estaEnferma) {
                Button(onClick = { onRegularizar(colonia.id) }) { Text("Regularizar") }
            }
        }
    }
}

/**
 * Turns each of the four stage flags into Sí or No text.
 */
private fun siNo(valor: Boolean) = if (valor) "Sí" else "No"
