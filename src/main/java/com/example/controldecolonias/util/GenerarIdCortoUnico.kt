package com.example.controldecolonias.util

import com.example.controldecolonias.ColoniaViewModel
import java.util.UUID

/**
 * Genera un ID corto (8 caracteres hexadecimales en mayúsculas) que aún no usa ninguna colonia
 * guardada; repite el sorteo mientras el ID ya exista.
 */
suspend fun generarIdCortoUnico(viewModel: ColoniaViewModel): String {
    var id: String
    do {
        id = UUID.randomUUID().toString().replace("-", "").take(8).uppercase()
    } while (viewModel.idExiste(id))
    return id
}
