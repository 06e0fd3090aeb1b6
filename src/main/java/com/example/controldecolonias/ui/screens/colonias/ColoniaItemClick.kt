/*
 * Wraps one colonia and a callback into a no-argument click handler that reports the colonia's id.
 */
package com.example.controldecolonias.ui.screens.colonias

import com.example.controldecolonias.Colonia

private class ColoniaItemClick(
    private val onColoniaClick: (String) -> Unit,
    private val colonia: Colonia,
) : () -> Unit {
    override fun invoke() {
        onColoniaClick(colonia.id)
    }
}
