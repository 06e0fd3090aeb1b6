package com.example.controldecolonias

import com.example.controldecolonias.util.parsearPayloadNfc

/**
 * Resuelve un código escaneado en flujo de "añadir colonia".
 * @param scannedData contenido del QR o payload NFC
 * @param esNfc true si vino de una etiqueta NFC
 */
suspend fun ColoniaViewModel.resolverScanParaAnadir(scannedData: String, esNfc: Boolean) {
    // A plain ID is reported as valid to add only when it is not already stored.
    if (!scannedData.contains(";") || !scannedData.contains(":")) {
        val idExiste = dao.idExiste(scannedData)
        if (idExiste)
            _resultadoScan.value = ResultadoScan.IdYaExisteAlAnadir(scannedData, esNfc)
        else
            _resultadoScan.value = ResultadoScan.IdValidoParaAnadir(scannedData)
        return
    }
    val coloniaReconstruida = parsearPayloadNfc(scannedData)
    if (coloniaReconstruida == null) {
        _resultadoScan.value = ResultadoScan.Error("Formato de código no válido.")
        return
    }
    // A parsed payload always yields ColoniaValidaParaAnadir. Whether the ID already exists is
    // passed along as a flag.
    val idExiste = dao.idExiste(coloniaReconstruida.id)
    _resultadoScan.value =
        ResultadoScan.ColoniaValidaParaAnadir(coloniaReconstruida, idExiste)
}
