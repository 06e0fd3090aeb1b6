package com.example.controldecolonias

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.example.controldecolonias.ui.screens.colonias.ExportarColoniaAction

/**
 * Comparte la colonia con sus notas y alimentación como JSON (ExportarColoniaAction).
 */
fun ColoniaViewModel.compartirColonia(context: Context, coloniaId: String, detail: ColoniaFullDetail?) =
    ExportarColoniaAction(this, coloniaId, context, mutableStateOf(detail))()
