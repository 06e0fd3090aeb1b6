package com.example.controldecolonias.util

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.util.Log

/**
 * Writes the payload as one NDEF text record in Spanish, the record ColoniaViewModel.onTagDetectado
 * reads (it skips the status byte and the 2-letter language).
 */
fun escribirEnEtiqueta(payload: String, tag: Tag) {
    escribirMensajeNdef(NdefMessage(NdefRecord.createTextRecord("es", payload)), tag)
}

/**
 * Erases the tag by writing a message whose only record is empty.
 */
fun borrarEtiquetaNfc(tag: Tag) {
    escribirMensajeNdef(NdefMessage(NdefRecord(NdefRecord.TNF_EMPTY, null, null, null)), tag)
}

/**
 * A tag with NDEF gets the message written; a blank one is formatted with it. A tag taken away
 * mid-write throws, which is logged instead of reaching the caller.
 */
private fun escribirMensajeNdef(mensaje: NdefMessage, tag: Tag) {
    try {
        val ndef = Ndef.get(tag)
        if (ndef != null) ndef.use { it.connect(); it.writeNdefMessage(mensaje) }
        else NdefFormatable.get(tag)?.use { it.connect(); it.format(mensaje) }
    } catch (e: Exception) {
        Log.e("EtiquetaNfc", "No se pudo escribir la etiqueta", e)
    }
}
