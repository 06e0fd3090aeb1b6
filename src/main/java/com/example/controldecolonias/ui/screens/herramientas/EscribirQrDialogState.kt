package com.example.controldecolonias.ui.screens.herramientas

import androidx.compose.runtime.MutableState

/**
 * Writes the QR sheet dialog state.
 */
internal fun escribirQrDialogState(qrDialogState: MutableState<QrDialogState>, value: QrDialogState) { qrDialogState.value = value }
