/*
 * Switch callback that copies each checked value into the shared estaEnferma state, so readers
 * recompose.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

internal class EstaEnfermaToggle(
    private val estaEnferma: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) { estaEnferma.value = it }
}
