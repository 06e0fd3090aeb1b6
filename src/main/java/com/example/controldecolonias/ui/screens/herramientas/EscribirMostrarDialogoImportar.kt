package com.example.controldecolonias.ui.screens.herramientas

import androidx.compose.runtime.MutableState

/**
 * Shows (true) or hides (false) the import confirmation dialog.
 */
internal fun escribirMostrarDialogoImportar(mostrarDialogoImportar: MutableState<Boolean>, value: Boolean) { mostrarDialogoImportar.value = value }
