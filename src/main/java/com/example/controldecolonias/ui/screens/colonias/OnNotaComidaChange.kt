/*
 * Stores typed feeding-note text into its holder as is, untrimmed.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

fun OnNotaComidaChange(notaComida: MutableState<String>, texto: String) {
    notaComida.value = texto
}
