/*
 * Callback that switches the view model's scan mode to QR, the counterpart of the NFC mode
 * callback.
 */
package com.example.controldecolonias.ui.screens.herramientas

import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ScanMode

internal class ModoEscaneoQr(
    private val viewModel: ColoniaViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setScanMode(ScanMode.QR)
    }
}
