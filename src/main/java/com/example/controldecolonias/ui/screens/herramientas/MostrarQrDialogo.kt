/*
 * Callback that opens the QR dialog by setting its shared state to a new QrDialogState.Visible()
 * instance.
 */
package com.example.controldecolonias.ui.screens.herramientas

import androidx.compose.runtime.MutableState

private class MostrarQrDialogo(
    private val qrDialogState: MutableState<QrDialogState>,
) : () -> Unit {
    override fun invoke() {
        escribirQrDialogState(qrDialogState, QrDialogState.Visible())
    }
}
