package com.example.controldecolonias

import kotlinx.coroutines.runBlocking

/**
 * Quita la etiqueta anclada (tipoEtiqueta vuelve a "Ninguna"); false si la colonia no existe.
 */
fun ColoniaViewModel.desanclarEtiqueta(id: String): Boolean = runBlocking {
    val colonia = dao.obtenerColoniaPorIdSync(id) ?: return@runBlocking false
    dao.actualizar(colonia.copy(tipoEtiqueta = "Ninguna"))
    true
}
