package com.example.controldecolonias.ui.screens.tareas

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/**
 * Top bar of the Tareas screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun topBarTitle() {
    TopAppBar(title = { Text("Tareas Pendientes") })
}

/**
 * Icon of the button that opens the dialog for a new tarea.
 */
@Composable
fun fabIcon() {
    Icon(Icons.Default.Add, contentDescription = "Añadir tarea")
}
