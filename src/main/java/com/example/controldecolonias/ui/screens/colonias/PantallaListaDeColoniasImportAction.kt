/*
 * Builds a remembered handler for importing a colony that is not yet stored: it inserts the colony
 * through the view model, shows a short toast naming it, then clears the dialog state to close it;
 * the handler is rebuilt only when the view model or colony changes.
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
internal fun ImportarDesconocidaAction(viewModel: ColoniaViewModel, colonia: Colonia, context: Context, mostrarDialogoDesconocido: MutableState<Colonia?>) =
    remember(viewModel, colonia) {
        {
            viewModel.insertar(colonia)
            Toast.makeText(context, "'${colonia.nombre}' importada con éxito.", Toast.LENGTH_SHORT).show()
            mostrarDialogoDesconocido.value = null
        }
    }
