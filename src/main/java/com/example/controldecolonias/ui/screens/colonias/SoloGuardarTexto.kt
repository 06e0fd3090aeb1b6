/*
 * Picks the button label: a non-null coloniaId means changes to an existing colony, and null means
 * a new colony saved without a label.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** El texto del botón "Solo Guardar". */
@Composable
fun RowScope.SoloGuardarTexto(coloniaId: String?) {
    Text(if (coloniaId != null) "Solo Guardar Cambios" else "Solo Guardar (Sin Etiqueta)")
}
