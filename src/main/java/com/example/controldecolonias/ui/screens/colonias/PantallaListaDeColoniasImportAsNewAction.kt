/*
 * Builds a remembered handler that settles an import conflict by adding the colony as a new entry
 * through importarComoNueva, shows a toast, and clears the conflict dialog state; it is rebuilt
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
internal fun ImportAsNewAction(viewModel: ColoniaViewModel, colonia: Colonia, context: Context, mostrarDialogoConflicto: MutableState<Colonia?>) =
    remember(viewModel, colonia) {
        {
            viewModel.importarComoNueva(colonia)
            Toast.makeText(context, "Colonia importada como nueva.", Toast.LENGTH_SHORT).show()
            mostrarDialogoConflicto.value = null
        }
    }
