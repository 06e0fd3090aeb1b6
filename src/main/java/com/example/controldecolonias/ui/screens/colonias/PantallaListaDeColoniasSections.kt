/*
 * Renders the grouped colony list as a single lazy column. The grouped map is read from a State,
 * and each entry produces a sticky header with the group name and its count, followed by one row
 * per colony in that group. A row click hands only the colony id to the caller's onColoniaClick,
 * through a lambda remembered per row, so the caller looks the colony up by id rather than
 * receiving the object.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ui.components.ColoniaItem

@Composable
private fun ColoniaSectionHeader(grupo: String, items: List<Colonia>) {
    // Only the first character of the group key is uppercased and the group size is appended, e.g.
    // "a" with 3 colonies gives "A (3)". The opaque background hides rows scrolling under the
    // sticky header.
    Text(
        text = "${grupo.replaceFirstChar { it.uppercase() }} (${items.size})",
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(vertical = 8.dp)
    )
}

/**
 * Wraps the id callback in a lambda remembered per callback and colony, so a row reuses the same
 * instance across recompositions until either of them changes.
 */
@Composable
private fun coloniaClickAction(onColoniaClick: (String) -> Unit, colonia: Colonia) =
    remember(onColoniaClick, colonia) { { onColoniaClick(colonia.id) } }

private fun LazyListScope.coloniasSectionItems(
    items: List<Colonia>,
    onColoniaClick: (String) -> Unit
) {
    // A null key leaves each row identified by its position in the list rather than by the colony
    // id.
    items(
        items = items,
        key = null
    ) { colonia ->
        val onClick = coloniaClickAction(onColoniaClick, colonia)

        ColoniaItem(
            colonia = colonia,
            onClick = onClick
        )
    }
}

// One sticky header per group, followed by the colonies of that group.
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.coloniasListSections(
    coloniasAgrupadas: State<Map<String, List<Colonia>>>,
    onColoniaClick: (String) -> Unit
) {
    // Sections appear in the map's iteration order, and reading value inside the list content
    // re-emits them when the grouped map changes; an empty map yields a list with no headers and
    // no rows.
    coloniasAgrupadas.value.forEach { (grupo, colonias) ->
        stickyHeader { ColoniaSectionHeader(grupo = grupo, items = colonias) }
        coloniasSectionItems(items = colonias, onColoniaClick = onColoniaClick)
    }
}

@Composable
internal fun ListaDeColoniasSections(
    modifier: Modifier,
    listState: LazyListState,
    coloniasAgrupadas: State<Map<String, List<Colonia>>>,
    onColoniaClick: (String) -> Unit
) {
    // The 80 dp bottom padding leaves empty space after the last row, so that row can be scrolled
    // up past the bottom edge.
    LazyColumn(
        state = listState,
        modifier = modifier,
        contentPadding = PaddingValues(bottom = 80.dp)
    ) {
        coloniasListSections(coloniasAgrupadas, onColoniaClick)
    }
}
