/*
 * Composable label that shows the colonia name held in the detail state.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.example.controldecolonias.ColoniaFullDetail

internal class DetalleNombreLabel(
    private val coloniaDetail: State<ColoniaFullDetail?>
) {
    @Composable
    fun Content() {
        // A null detail or a null colonia both show the loading text.
        Text(text = coloniaDetail.value?.colonia?.nombre ?: "Cargando...")
    }
}
