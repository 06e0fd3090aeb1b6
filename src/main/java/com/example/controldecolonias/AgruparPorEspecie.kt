/*
 * Regroups every list the flow emits into colonies keyed by especie.
 */
package com.example.controldecolonias

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Agrupa colonias por especie.
 */
fun Flow<List<Colonia>>.agruparPorEspecie(): Flow<Map<String, List<Colonia>>> {
    // groupBy keeps each group in input order.
    return this.map { colonias -> colonias.groupBy { it.especie } }
}
