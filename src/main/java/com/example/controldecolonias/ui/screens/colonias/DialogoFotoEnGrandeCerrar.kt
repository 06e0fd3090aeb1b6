/*
 * Close handler that only forwards to the supplied dismiss callback.
 */
package com.example.controldecolonias.ui.screens.colonias

class DialogoFotoEnGrandeCerrar(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
