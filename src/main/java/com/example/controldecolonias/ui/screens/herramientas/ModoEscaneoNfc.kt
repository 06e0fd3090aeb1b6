/*
 * Callback that switches the view model's scan mode to NFC, the counterpart of the QR mode
 * callback.
 */
package com.example.controldecolonias.ui.screens.herramientas

import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.ScanMode

internal class ModoEscaneoNfc(
    private val viewModel: ColoniaViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setScanMode(ScanMode.NFC)
    }
}
