/*
 * Callback for the NFC choice of the add-options menu. It closes the options dialog, switches the
 * view model into its scan-to-add mode and shows a short toast asking for the new colonia's tag.
 */
package com.example.controldecolonias.ui.screens.dashboard

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.controldecolonias.ColoniaViewModel

internal class LaunchAddNfcAction(
    private val viewModel: ColoniaViewModel,
    private val context: Context,
    private val mostrarDialogoOpcionesAnadir: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        mostrarDialogoOpcionesAnadir.value = false
        viewModel.activarModoEscaneoParaAnadir()
        Toast.makeText(context, "Acerca la etiqueta NFC de la nueva colonia", Toast.LENGTH_SHORT).show()
    }
}
