/*
 * Adds a single lazy-list item showing the colony's photos as a grid of square thumbnails, or a
 * text when there are none. The photo list is read from the shared coloniaDetail state. Clicking a
 * thumbnail writes its uri string into fotoSeleccionadaUri for other code to act on.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.example.controldecolonias.ColoniaFullDetail

internal class FotosSection(
    private val coloniaDetail: State<ColoniaFullDetail?>,
    private val fotoSeleccionadaUri: MutableState<String?>
) {
    /**
     * The state is read inside the item, so that item recomposes when the detail changes.
     */
    fun LazyListScope.invoke() {
        item {
            // A detail that has not loaded (or is gone) shows the empty text.
            val fotos = coloniaDetail.value?.fotos.orEmpty()
            if (fotos.isEmpty()) {
            Text("No hay fotos en la galería.", modifier = Modifier.padding(vertical = 8.dp))
        } else {
            // A vertically scrolling grid nested in a lazy list needs a bounded height, hence the
            // fixed 280dp. Adaptive(128.dp) fits as many columns of at least 128dp as the width
            // allows: at 360dp that is 2, because 3 would need 384dp.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(128.dp),
                modifier = Modifier
                    .height(280.dp)
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Newest photos first
                items(fotos.sortedByDescending { foto -> foto.fecha }) { foto ->
                    AsyncImage(
                        model = Uri.parse(foto.uri),
                        contentDescription = foto.descripcion,
                        modifier = Modifier
                            .aspectRatio(1f)
                            .clickable { fotoSeleccionadaUri.value = foto.uri },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        }
    }
}
