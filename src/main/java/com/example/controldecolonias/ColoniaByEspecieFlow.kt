package com.example.controldecolonias

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforma un flujo de colonias en un `Map` de listas de colonias,
 * agrupadas por [ColoniaByEspecieCollector].
 */
class ColoniaByEspecieFlow(private val source: Flow<List<Colonia>>) : Flow<Map<String, List<Colonia>>> {
    /**
     * Each list from source passes through ColoniaByEspecieCollector, so downstream gets one map
     * per upstream emission.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, List<Colonia>>>) {
        source.collect(ColoniaByEspecieCollector(collector))
    }
}
