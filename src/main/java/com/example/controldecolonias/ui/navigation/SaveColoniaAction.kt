package com.example.controldecolonias.ui.navigation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.util.crearPayloadNfc

/**
 * Stores the colonia from the form and does what the save action asks: "nfc" arms the write mode
 * with the colonia's payload; "solo_guardar", "generar_qr" and "escanear_qr" only store it (the
 * form shows the QR). A colonia already stored is updated, not replaced, so its notas, fotos and
 * feeding records stay, and it keeps its reminder (and, on "solo_guardar", its tag type).
 */
class SaveColoniaAction(
    private val viewModel: ColoniaViewModel
) : (Colonia, String, Boolean) -> Unit {
    override fun invoke(colonia: Colonia, accion: String, idReemplazado: Boolean) {
        viewModel.viewModelScope.launch {
            val guardada = viewModel.dao.obtenerColoniaPorIdSync(colonia.id)
            if (guardada == null) viewModel.dao.insertar(colonia)
            else viewModel.dao.actualizar(colonia.copy(
                tipoEtiqueta = if (accion == "solo_guardar") guardada.tipoEtiqueta else colonia.tipoEtiqueta,
                recordatorioProximaFecha = guardada.recordatorioProximaFecha,
                recordatorioTipo = guardada.recordatorioTipo,
                recordatorioIntervalo = guardada.recordatorioIntervalo,
                recordatorioHora = guardada.recordatorioHora
            ))
        }
        if (accion == "nfc") viewModel.activarModoEscritura(crearPayloadNfc(colonia))
    }
}
