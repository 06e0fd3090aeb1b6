/*
 * Closed set of NFC modes; only Escribiendo carries data, its payload string, and the others are
 * singletons.
 */
package com.example.controldecolonias

sealed class NfcMode {
    object Inactivo : NfcMode()
    object Escaneando : NfcMode()
    data class Escribiendo(val payload: String) : NfcMode()
    object Borrando : NfcMode()
    object EscaneandoParaAnadir : NfcMode()
}
