package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.Composable

/**
 * Header of the photo gallery; its button opens the image picker.
 */
@Composable
fun SeccionFotos(onAddFoto: () -> Unit) = CabeceraSeccion("Fotos", "Añadir foto", onAddFoto)
