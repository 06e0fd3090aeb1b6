/*
 * Text-change handler that keeps only the digit characters of the input, so "1a2" is stored as
 * "12".
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

class DialogoConfigurarRecordatorioSoloDigitos(private val intervalo: MutableState<String>) : (String)
        -> Unit{
    override fun invoke(it: String) {
        intervalo.value = it.filter { c -> c.isDigit() }
    }
}
