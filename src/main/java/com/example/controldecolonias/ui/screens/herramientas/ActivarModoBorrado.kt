/*
 * Wraps a no-argument callback that puts the view model into erase mode, then shows a short toast
 * asking the user to bring a tag near.
 */
package com.example.controldecolonias.ui.screens.herramientas

import android.content.Context
import android.widget.Toast
import com.example.controldecolonias.ColoniaViewModel

internal class ActivarModoBorrado(
    private val viewModel: ColoniaViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.activarModoBorrado()
        Toast.makeText(context, "Acerca una etiqueta para borrar", Toast.LENGTH_SHORT).show()
    }
}
