package com.example.controldecolonias

/**
 * Filtra una lista de colonias según un texto de búsqueda por coincidencia en nombre o especie.
 *
 * @param colonias Lista completa de colonias a filtrar.
 * @param query Texto de búsqueda (ignorando mayúsculas) aplicado a nombre y especie.
 * @return Lista de colonias coincidentes.
 */
fun coloniasFiltradasYAgrupadas(
    colonias: List<Colonia>,
    query: String
): List<Colonia> {

    // Only a blank query, including one of just spaces, skips filtering. The query is not trimmed,
    // and case is ignored, so "gato" matches "Gato".
    val filtradas = if (query.isBlank())
        colonias
    else
        colonias.filter {
            it.nombre.contains(query, true) ||
                    it.especie.contains(query, true)
        }

    return filtradas
}
