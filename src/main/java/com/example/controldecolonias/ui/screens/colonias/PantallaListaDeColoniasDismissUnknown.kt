/*
 * Gives a remembered handler that closes the unknown-colony dialog by setting its shared state
 * back to null.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.example.controldecolonias.Colonia

@Composable
internal fun DismissUnknownAction(mostrarDialogoDesconocido: MutableState<Colonia?>) = remember { { mostrarDialogoDesconocido.value = null } }
