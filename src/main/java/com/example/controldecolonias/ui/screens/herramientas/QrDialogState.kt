/*
 * Dialog state: hidden, or visible carrying a cantidad that defaults to zero.
 */
package com.example.controldecolonias.ui.screens.herramientas

sealed class QrDialogState {
    object Hidden : QrDialogState()
    data class Visible(val cantidad: Int = 0) : QrDialogState()
}
