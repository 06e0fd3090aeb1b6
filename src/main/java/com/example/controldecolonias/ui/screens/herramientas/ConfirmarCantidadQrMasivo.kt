/*
 * Confirm action for a bulk QR count that parses the shared text and either passes the number on
 * or shows a toast.
 */
package com.example.controldecolonias.ui.screens.herramientas

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

private class ConfirmarCantidadQrMasivo(
    private val onGenerate: (Int) -> Unit,
    private val context: Context,
    private val cantidad: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val num = leerCantidadQrMasivo(cantidad).toIntOrNull()
        // Empty, non-numeric, zero or negative text shows the toast, while "12" calls
        // onGenerate(12).
        if (num != null && num > 0) {
            onGenerate(num)
        } else {
            Toast.makeText(context, "Introduce un número válido", Toast.LENGTH_SHORT).show()
        }
    }
}
