/*
 * Draws one species header as a titleMedium Text showing the especie followed by the size of its
 * list; a list of three colonias gives "<especie> (3)".
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.Colonia

internal class EspecieHeaderTexto(
    private val especie: String,
    private val coloniasDeLaEspecie: List<Colonia>,
) {
    /**
     * A composable call operator, so callers construct an instance and invoke it directly during
     * composition.
     */
    @Composable
    operator fun invoke() {
        Text(
            text = "${especie} (${coloniasDeLaEspecie.size})",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            style = MaterialTheme.typography.titleMedium
        )
    }
}
