package com.example.controldecolonias.ui.screens.herramientas

import androidx.compose.runtime.MutableState

/**
 * Reads the API key field text from its state.
 */
internal fun leerApiKeyTexto(apiKeyTexto: MutableState<String>): String = apiKeyTexto.value
