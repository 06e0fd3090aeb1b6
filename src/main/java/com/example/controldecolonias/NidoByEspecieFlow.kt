package com.example.controldecolonias

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforma un flujo de nidos en un `Map` donde las claves son las especies
 * y los valores son listas de nidos que pertenecen a cada especie.
 */
class NidoByEspecieFlow(private val source: Flow<List<Nido>>) : Flow<Map<String, List<Nido>>> {
    /**
     * Each collect starts a new collection of source and emits one grouped map per list.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, List<Nido>>>) {
        source.collect(NidoByEspecieCollector(collector))
    }
}
