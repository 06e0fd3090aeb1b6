package com.example.controldecolonias.ui.screens.herramientas

import androidx.compose.runtime.MutableState

private class FiltrarCantidadQrMasivo(
    private val cantidad: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Input longer than 3 characters is ignored; otherwise only digits are kept.
        if (it.length <= 3) {
            // Together with the length check, the stored value is at most three digits, so never
            // above 999.
            escribirCantidadQrMasivo(
                cantidad,
                value = it.filter { char -> char.isDigit() },
            )
        }
    }
}
