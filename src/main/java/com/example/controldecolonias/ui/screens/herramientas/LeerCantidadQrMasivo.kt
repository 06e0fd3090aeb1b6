package com.example.controldecolonias.ui.screens.herramientas

import androidx.compose.runtime.MutableState

/**
 * Reads the QR count field text from its state.
 */
internal fun leerCantidadQrMasivo(cantidad: MutableState<String>): String = cantidad.value
