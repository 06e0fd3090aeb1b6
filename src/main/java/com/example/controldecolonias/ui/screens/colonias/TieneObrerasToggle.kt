/*
 * Switch callback that copies each checked value into the shared tieneObreras state for the form.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

internal class TieneObrerasToggle(
    private val tieneObreras: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) { tieneObreras.value = it }
}
