package com.example.controldecolonias.ui.screens.tareas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

/**
 * Texts and icons of the tarea dialog's buttons and field.
 */
@Composable
fun confirmButtonText() = Text("Guardar")

@Composable
fun deleteButtonText() = Text("Eliminar")

@Composable
fun dismissButtonText() = Text("Cancelar")

@Composable
fun fieldLabel() = Text("Descripción")

/** The deadline's date, or a prompt while there is none. */
@Composable
fun RowScope.fechaLimiteLabel(fechaLimite: Long?) = DialogoAnadirEditarTareaTextoFecha(mutableStateOf(fechaLimite))(this)

/** The deadline's time, or a prompt while there is none. */
@Composable
fun RowScope.horaLimiteLabel(fechaLimite: Long?) = DialogoAnadirEditarTareaTextoHora(mutableStateOf(fechaLimite))(this)

@Composable
fun clearIcon() = Icon(Icons.Default.Clear, contentDescription = "Quitar fecha límite")

@Composable
fun addReminderText() = Text("Añadir recordatorio")

@Composable
fun editReminderText() = Text("Editar recordatorio")
