package com.example.controldecolonias.ui.screens.herramientas

import androidx.compose.runtime.MutableState

/**
 * Writes the QR count field text into its state.
 */
internal fun escribirCantidadQrMasivo(cantidad: MutableState<String>, value: String) { cantidad.value = value }
