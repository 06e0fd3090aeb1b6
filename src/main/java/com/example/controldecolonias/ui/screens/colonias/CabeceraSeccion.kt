/*
 * Lays out a section heading: the title takes all spare width and an add icon button sits at the
 * far right, wired to the caller's callback and labelled for accessibility with descripcionAnadir.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A detail section title with an add button on its right.
 */
@Composable
internal fun CabeceraSeccion(titulo: String, descripcionAnadir: String, onClickAdd: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) makes the title fill the row, pushing the button to the end even when the
        // title is short.
        Text(titulo, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
        IconButton(onClick = onClickAdd) { Icon(Icons.Default.Add, contentDescription = descripcionAnadir) }
    }
}
