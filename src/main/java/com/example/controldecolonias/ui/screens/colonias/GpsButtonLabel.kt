/*
 * Composable button label that renders the current GPS status text, so changes made by the click
 * and location handlers show up.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class GpsButtonLabel(
    private val textoBotonGps: MutableState<String>
) {
    @Composable
    fun RowScope.Content() {
        Text(textoBotonGps.value)
    }
}
