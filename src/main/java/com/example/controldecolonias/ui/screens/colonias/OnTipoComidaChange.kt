/*
 * Stores typed food-type text into its holder as is, untrimmed.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

fun OnTipoComidaChange(tipoComida: MutableState<String>, texto: String) {
    tipoComida.value = texto
}
