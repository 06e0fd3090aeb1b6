package com.example.controldecolonias

import kotlinx.coroutines.flow.FlowCollector

/**
 * Recopila la lista de todas las colonias y la agrupa por especie.
 */
class ColoniaByEspecieCollector(private val collector: FlowCollector<Map<String, List<Colonia>>>) : FlowCollector<List<Colonia>> {
    override suspend fun emit(value: List<Colonia>) {
        collector.emit(value.groupBy { it.especie })
    }
}
