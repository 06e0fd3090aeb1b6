package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.Composable

/**
 * Header of the notes list with its add button.
 */
@Composable
fun SeccionNotas(onClickAdd: () -> Unit) = CabeceraSeccion("Notas", "Añadir nota", onClickAdd)
