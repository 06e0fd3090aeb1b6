package com.example.controldecolonias

import kotlinx.coroutines.flow.FlowCollector

/**
 * Recopila la lista de todos los nidos y la agrupa por especie.
 * El resultado es un mapa donde cada clave es un nombre de especie y su valor
 * es la lista de nidos de esa especie.
 */
class NidoByEspecieCollector(private val collector: FlowCollector<Map<String, List<Nido>>>) : FlowCollector<List<Nido>> {
    override suspend fun emit(value: List<Nido>) {
        // groupBy keeps first-seen species order and input order within each group; an empty list
        // emits an empty map.
        val grouped = value.groupBy { it.especie }
        collector.emit(grouped)
    }
}
