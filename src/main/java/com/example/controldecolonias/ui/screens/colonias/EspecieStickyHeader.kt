/*
 * Wraps the species header text in a full-width Surface tinted with the theme's surfaceVariant
 * color, giving the header a solid background across the list.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.example.controldecolonias.Colonia

private class EspecieStickyHeader(
    private val especie: String,
    private val coloniasDeLaEspecie: List<Colonia>,
) {
    /**
     * The LazyItemScope receiver restricts calls to lazy list item content, but the body does not
     * use it.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            EspecieHeaderTexto(especie, coloniasDeLaEspecie).invoke()
        }
    }
}
