/*
 * Handles choosing NFC for a colony. It arms the view model's write mode with the colony's
 * payload, saves the colony with tag type NFC, prompts the user to bring a tag near and then
 * dismisses the dialog.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.content.Context
import android.widget.Toast
import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.util.crearPayloadNfc

class OpcionesDeEtiquetaDialogEscribirNfc(private val viewModel: ColoniaViewModel, private val
colonia: Colonia, private val context: Context, private val onDismiss: () -> Unit) : ()
-> Unit{
    override fun invoke() {
        viewModel.activarModoEscritura(crearPayloadNfc(colonia))
        viewModel.actualizar(colonia.copy(tipoEtiqueta = "NFC"))
        Toast.makeText(context, "Acerca la etiqueta NFC para escribir...", Toast.LENGTH_LONG).show()
        onDismiss()
    }
}
