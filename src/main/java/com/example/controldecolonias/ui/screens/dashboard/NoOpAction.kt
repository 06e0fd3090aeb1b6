/*
 * Shared singleton callback that does nothing, for any () -> Unit slot.
 */
package com.example.controldecolonias.ui.screens.dashboard

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
