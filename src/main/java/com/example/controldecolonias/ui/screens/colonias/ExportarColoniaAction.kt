/*
 * Click action that asks the view model to export one colonia and passes the JSON result to
 * ExportarColoniaResultHandler for sharing.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.State

import com.example.controldecolonias.ColoniaFullDetail
import com.example.controldecolonias.ColoniaViewModel

internal class ExportarColoniaAction(
    private val viewModel: ColoniaViewModel,
    private val coloniaId: String,
    private val context: android.content.Context,
    private val coloniaDetail: State<ColoniaFullDetail?>
) : () -> Unit {
    override fun invoke() {
        // The handler reads the detail name only when it is invoked, not here.
        viewModel.exportarColoniaEspecifica(coloniaId, ExportarColoniaResultHandler(context, coloniaId, coloniaDetail))
    }
}
