/*
 * Text-change callback that stores each raw, unparsed temperature string in the shared temperatura
 * state.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

internal class TemperaturaChange(
    private val temperatura: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) { temperatura.value = it }
}
