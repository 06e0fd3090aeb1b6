package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.example.controldecolonias.ColoniaFullDetail
import com.example.controldecolonias.util.crearPayloadNfc

/** Genera el payload NFC de la colonia y lo guarda en qrParaMostrar. */
internal class GenerarQrAction(
    private val coloniaDetail: State<ColoniaFullDetail?>,
    private val qrParaMostrar: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Does nothing while the detail or colonia is null, so any earlier qrParaMostrar value
        // stays.
        coloniaDetail.value?.colonia?.let { qrParaMostrar.value = crearPayloadNfc(it) }
    }
}
