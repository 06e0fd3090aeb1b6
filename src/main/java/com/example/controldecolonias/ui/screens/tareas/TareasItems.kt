/*
 * Adds one card per tarea to a lazy list. The list's keys and content types come from
 * PantallaPrincipalTareasClave and PantallaPrincipalTareasTipoContenido, each built from the same
 * tareas list. Ticking the checkbox goes through PantallaPrincipalTareasMarcarCompletada with the
 * view model and that tarea. A row only reads its tarea and never changes it itself.
 */
package com.example.controldecolonias.ui.screens.tareas

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Tarea
import com.example.controldecolonias.util.formatearTimestamp

/**
 * One row per tarea, keyed by its id: the checkbox marks it done, a tap opens it for editing
 * (onEditar with the tarea, then onMostrarDialogo(true)).
 */
fun LazyListScope.tareasItems(
    tareas: List<Tarea>,
    viewModel: ColoniaViewModel,
    onEditar: (Tarea) -> Unit,
    onMostrarDialogo: (Boolean) -> Unit
) {
    // Keys must be unique within tareas, because a lazy list throws on a duplicate key. Keys also
    // let each row keep its state with its tarea when the list is reordered.
    items(
        count = tareas.size,
        key = PantallaPrincipalTareasClave({ (it as Tarea).id }, tareas),
        contentType = PantallaPrincipalTareasTipoContenido(PantallaPrincipalTareasTipoContenidoNulo, tareas)
    ) { index ->
        val tarea = tareas[index]
        // onEditar runs before onMostrarDialogo(true), so the tarea is handed over before the
        // dialog flag is raised.
        Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { onEditar(tarea); onMostrarDialogo(true) }) {
            Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The box shows tarea.completada, so it changes only after a new list arrives with
                // the updated tarea.
                Checkbox(checked = tarea.completada, onCheckedChange = PantallaPrincipalTareasMarcarCompletada(viewModel, tarea))
                Column {
                    Text(tarea.texto, textDecoration = if (tarea.completada) TextDecoration.LineThrough else null)
                    tarea.fechaLimite?.let {
                        // Unlike the nido date, this also shows the hour, e.g. "Límite: 05/03/2024
                        // 14:30". A tarea without fechaLimite gets no line.
                        Text("Límite: ${formatearTimestamp(it, "dd/MM/yyyy HH:mm")}", style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}
