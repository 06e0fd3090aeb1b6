package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.Composable

/**
 * Header of the feeding list with its add button.
 */
@Composable
fun SeccionAlimentacion(onClickAdd: () -> Unit) = CabeceraSeccion("Alimentación", "Añadir alimentación", onClickAdd)
