/*
 * Text-change callback that writes each new string into the shared API key state holder.
 */
package com.example.controldecolonias.ui.screens.herramientas

import androidx.compose.runtime.MutableState

internal class ActualizarApiKeyTexto(
    private val apiKeyTexto: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        escribirApiKeyTexto(apiKeyTexto, it)
    }
}
