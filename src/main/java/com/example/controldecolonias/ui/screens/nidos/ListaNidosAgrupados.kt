/*
 * Fills a LazyColumn with nidos grouped by species key, each group shown as a sticky header
 * followed by its items. The grouped map is read from a Compose State when the lazy list content
 * is built, and an item click passes that nido's id to the callback.
 */
package com.example.controldecolonias.ui.screens.nidos

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.Nido
import com.example.controldecolonias.ui.components.NidoItem

class ListaNidosAgrupados(
    private val nidosAgrupados: State<Map<String, List<Nido>>>,
    private val onNidoClick: (String) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * stickyHeader is an experimental Compose Foundation API, so the opt-in is required.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyColumn: LazyListScope) {
        val map = nidosAgrupados.value
        // Groups appear in the map's iteration order, each emitting one header and then its nidos.
        for ((especie, nidos) in map) {
            lazyColumn.stickyHeader {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    // A blank key shows as "Sin Especie"; for example, key "" with 3 nidos gives
                    // "Sin Especie (3)".
                    Text(
                        text = "${if (especie.isBlank()) "Sin Especie" else especie} (${nidos.size})",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
            lazyColumn.items(nidos) { nido ->
                NidoItem(nido, { onNidoClick(nido.id) })
            }
        }
    }
}
