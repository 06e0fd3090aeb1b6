package com.example.controldecolonias

import android.content.Context
import kotlinx.coroutines.runBlocking

/**
 * Devuelve una colonia enferma a su estado normal (estaEnferma = false); false si la colonia no
 * existe o no estaba enferma.
 */
fun ColoniaViewModel.regularizarColonia(id: String, context: Context): Boolean = runBlocking {
    val colonia = dao.obtenerColoniaPorIdSync(id)
    if (colonia == null || !colonia.estaEnferma) return@runBlocking false
    dao.actualizar(colonia.copy(estaEnferma = false))
    true
}
