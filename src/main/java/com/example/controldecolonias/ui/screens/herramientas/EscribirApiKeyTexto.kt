package com.example.controldecolonias.ui.screens.herramientas

import androidx.compose.runtime.MutableState

/**
 * Writes the API key field text into its state.
 */
internal fun escribirApiKeyTexto(apiKeyTexto: MutableState<String>, value: String) { apiKeyTexto.value = value }
