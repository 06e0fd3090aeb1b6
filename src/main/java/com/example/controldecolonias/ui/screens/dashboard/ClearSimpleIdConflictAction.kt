/*
 * Zero-argument callback that resets the shared simple-id conflict state, a nullable pair of a
 * string and a flag, to null.
 */
package com.example.controldecolonias.ui.screens.dashboard

import androidx.compose.runtime.MutableState
import kotlin.Pair

internal class ClearSimpleIdConflictAction(
    private val mostrarDialogoIdSimpleConflicto: MutableState<Pair<String, Boolean>?>
) : () -> Unit {
    override fun invoke() {
        mostrarDialogoIdSimpleConflicto.value = null
    }
}
