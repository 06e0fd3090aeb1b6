/*
 * Handles choosing a QR label. It puts the colony id into the state that holds the QR to display,
 * then saves the colony with tag type QR.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState
import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel

class OpcionesDeEtiquetaDialogGenerarQr(private val colonia: Colonia, private val viewModel:
ColoniaViewModel, private val qrParaMostrar: MutableState<String?>) : () -> Unit{
    override fun invoke() {
        qrParaMostrar.value = colonia.id
        viewModel.actualizar(colonia.copy(tipoEtiqueta = "QR"))
    }
}
