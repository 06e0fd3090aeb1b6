/*
 * Builds a remembered handler that settles an import conflict by overwriting the stored colony
 * through actualizar, shows a toast naming it, and clears the conflict dialog state; it is rebuilt
 * only when the view model or colony changes.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel

@Composable
internal fun OverwriteAction(viewModel: ColoniaViewModel, colonia: Colonia, context: Context, mostrarDialogoConflicto: MutableState<Colonia?>) =
    remember(viewModel, colonia) {
        {
            viewModel.actualizar(colonia)
            Toast.makeText(context, "Colonia '${colonia.nombre}' sobrescrita.", Toast.LENGTH_SHORT).show()
            mostrarDialogoConflicto.value = null
        }
    }
