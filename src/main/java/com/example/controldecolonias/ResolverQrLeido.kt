package com.example.controldecolonias

import com.example.controldecolonias.util.parsearPayloadNfc

/**
 * Resuelve un código ID manual o QR con payload NFC (contiene ';' y ':').
 */
suspend fun ColoniaViewModel.resolverQrLeido(qrData: String) {
    // Text lacking either ';' or ':' is treated as a plain colony ID and only checked against the
    // database.
    if (!qrData.contains(";") || !qrData.contains(":")) {
        val idExiste = dao.idExiste(qrData)
        if (idExiste) _resultadoScan.value = ResultadoScan.Exitoso(qrData)
        else _resultadoScan.value =
            ResultadoScan.Error("La colonia con ID '$qrData' no está en la base de datos.")
        return
    }
    val coloniaReconstruida = parsearPayloadNfc(qrData)
    if (coloniaReconstruida == null) {
        _resultadoScan.value = ResultadoScan.Error("Formato de código no válido.")
        return
    }
    // A well-formed payload whose ID is not stored yields Desconocido with the rebuilt colony, not
    // an error; one whose stored colonia holds other data yields ConflictoIdExistente.
    val guardada = dao.obtenerColoniaPorIdSync(coloniaReconstruida.id)
    if (guardada == coloniaReconstruida) _resultadoScan.value = ResultadoScan.Exitoso(coloniaReconstruida.id)
    else if (guardada != null) _resultadoScan.value = ResultadoScan.ConflictoIdExistente(coloniaReconstruida)
    else _resultadoScan.value = ResultadoScan.Desconocido(coloniaReconstruida)
}
