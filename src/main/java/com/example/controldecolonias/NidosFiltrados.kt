package com.example.controldecolonias

/**
 * Devuelve la lista de nidos filtrada por nombre o especie (sin distinguir mayúsculas).
 */
fun ColoniaViewModel.NidosFiltrados(
    todosLosNidos: List<Nido>,
    query: String
): List<Nido> {
    val lista = todosLosNidos
    // A blank query, meaning empty or whitespace only, returns the whole list unchanged.
    if (query.isBlank()) return lista
    return lista.filter {
        it.nombre.contains(query, true) || it.especie.contains(query, true)
    }
}
