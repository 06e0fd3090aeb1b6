/*
 * Save action that passes the current API key text to the view model, then confirms with a short
 * toast.
 */
package com.example.controldecolonias.ui.screens.herramientas

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.controldecolonias.ColoniaViewModel

internal class GuardarApiKey(
    private val viewModel: ColoniaViewModel,
    private val context: Context,
    private val apiKeyTexto: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        viewModel.guardarApiKey(
            leerApiKeyTexto(apiKeyTexto),
        )
        // The toast follows the call unconditionally, since no result from guardarApiKey is
        // checked.
        Toast.makeText(context, "API Key guardada", Toast.LENGTH_SHORT).show()
    }
}
