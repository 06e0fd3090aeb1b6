package com.example.controldecolonias

/**
 * Guarda el modo ninja con el valor contrario al actual.
 */
fun ColoniaViewModel.toggleNinjaMode() = guardarNinjaMode(!ninjaModeActivado.value)
