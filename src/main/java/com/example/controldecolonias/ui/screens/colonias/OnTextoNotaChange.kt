/*
 * Stores typed note text into its holder as is, untrimmed.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

fun OnTextoNotaChange(textoNota: MutableState<String>, texto: String) {
    textoNota.value = texto
}
