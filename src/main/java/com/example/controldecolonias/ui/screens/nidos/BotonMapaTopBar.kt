package com.example.controldecolonias.ui.screens.nidos

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class BotonMapaTopBar(private val onNavigateToMapa: () -> Unit) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // A click calls onNavigateToMapa directly; the icon content comes from a shared lambda.
        IconButton(onClick = onNavigateToMapa, content = ComposableSingletonsNidoScreensKt.lambda2)
    }
}
