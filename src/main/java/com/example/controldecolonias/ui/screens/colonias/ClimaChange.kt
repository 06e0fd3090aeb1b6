/*
 * Text-change callback that writes each new weather text straight into the shared clima state.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

internal class ClimaChange(
    private val clima: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) { clima.value = it }
}
