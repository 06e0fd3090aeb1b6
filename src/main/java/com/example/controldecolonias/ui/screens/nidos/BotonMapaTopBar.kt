/*
 * Renders a map icon button for a top bar's actions row; clicking it navigates to the map screen.
 */
package com.example.controldecolonias.ui.screens.nidos

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Holds only the navigation callback, which runs once per click.
 */
class BotonMapaTopBar(private val onNavigateToMapa: () -> Unit) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // A click calls onNavigateToMapa directly; the button shows a map icon.
        IconButton(onClick = onNavigateToMapa) { Icon(Icons.Default.Map, contentDescription = "Mapa") }
    }
}
