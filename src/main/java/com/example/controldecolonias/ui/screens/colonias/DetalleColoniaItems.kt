/*
 * Builds the body of a colonia's detail screen as a LazyColumn content block: a spacer, then the
 * details, label, feeding, notes and photo sections, and finally the action buttons. Every piece
 * of state it touches is a State or MutableState owned by the caller, so the section callbacks
 * only write values such as dialog flags and edit buffers, and the caller's dialogs react to those
 * writes. Adding or editing an entry first fills the edit buffers and then raises the dialog flag.
 * Results of view model calls are reported to the user with short toasts.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.Alimentacion
import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaFullDetail
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Nota
import com.example.controldecolonias.desanclarEtiqueta
import com.example.controldecolonias.regularizarColonia
import com.example.controldecolonias.toggleNinjaMode

/**
 * State values are read inside each item's content lambda, not when this block runs, so each item
 * recomposes with the current value.
 */
internal class DetalleColoniaItems(
    private val colonia: Colonia?,
    private val ninjaModeActivado: State<Boolean>,
    private val viewModel: ColoniaViewModel,
    private val context: Context,
    private val qrParaMostrar: MutableState<String?>,
    private val mostrarDialogoEtiqueta: MutableState<Boolean>,
    private val alimentacionAEditar: MutableState<Alimentacion?>,
    private val tipoComida: MutableState<String>,
    private val notaComida: MutableState<String>,
    private val mostrarDialogoAlimentacion: MutableState<Boolean>,
    private val alimentacion: State<List<Alimentacion>>,
    private val notaAEditar: MutableState<Nota?>,
    private val textoNota: MutableState<String>,
    private val mostrarDialogoNota: MutableState<Boolean>,
    private val coloniaDetail: State<ColoniaFullDetail?>,
    private val pickMediaLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val fotoSeleccionadaUri: MutableState<String?>,
    private val onNavigateBack: () -> Unit,
    private val onNavigateToEditar: (String) -> Unit,
    private val mostrarDialogoBorrado: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Leading 16 dp gap above the first section.
        lazyColumn.item { Box(modifier = Modifier.height(16.dp)) }

        lazyColumn.item {
            SeccionDetalles(
                colonia = colonia,
                ninjaMode = ninjaModeActivado.value,
                onToggleNinjaMode = { viewModel.toggleNinjaMode() },
                onRegularizar = { coloniaId ->
                    colonia?.let {
                        // The id comes from the section's callback rather than from colonia.id.
                        // regularizarColonia returns whether it succeeded, and only success shows
                        // a toast. A null colonia makes the callback do nothing.
                        if (viewModel.regularizarColonia(coloniaId, context)) {
                            Toast.makeText(context, "${it.nombre} regularizada", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            )
        }

        lazyColumn.item {
            // Showing a QR stores the label id in qrParaMostrar, and anchoring only raises the
            // label dialog flag; the caller renders both.
            SeccionEtiqueta(
                colonia = colonia,
                onMostrarQr = { etiquetaId -> qrParaMostrar.value = etiquetaId },
                onAnclarEtiqueta = { mostrarDialogoEtiqueta.value = true },
                onDesanclarEtiqueta = {
                    colonia?.let {
                        // desanclarEtiqueta reports success as a Boolean. On success the shown QR
                        // is cleared so the unpinned code is no longer displayed. On failure the
                        // QR is kept and the user is asked to retry.
                        if (viewModel.desanclarEtiqueta(it.id)) {
                            Toast.makeText(context, "Etiqueta desanclada.", Toast.LENGTH_SHORT).show()
                            qrParaMostrar.value = null
                        } else {
                            Toast.makeText(context, "Error al desanclar etiqueta, intentalo de nuevo", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            )
        }

        lazyColumn.item {
            // Clears the edit target and both text buffers before showing the dialog, so it opens
            // as a new entry instead of keeping the text of the last edit.
            SeccionAlimentacion(
                onClickAdd = {
                    alimentacionAEditar.value = null
                    tipoComida.value = ""
                    notaComida.value = ""
                    mostrarDialogoAlimentacion.value = true
                }
            )
        }

        // Editing sets the entry as the target and copies its tipoComida and nota into the buffers
        // before raising the flag, so the dialog opens prefilled.
        lazyColumn.item {
            Column {
                // All feeding entries share one list item.
                alimentacion.value.forEach { alimento ->
                    DetalleAlimentacionItem(
                        alimento = alimento,
                        onClickEdit = {
                            alimentacionAEditar.value = alimento
                            tipoComida.value = alimento.tipoComida
                            notaComida.value = alimento.nota
                            mostrarDialogoAlimentacion.value = true
                        }
                    )
                }
            }
        }

        // Same reset as feeding: a null target and empty text mark a new note.
        lazyColumn.item {
            SeccionNotas(onClickAdd = {
                notaAEditar.value = null
                textoNota.value = ""
                mostrarDialogoNota.value = true
            })
        }

        // Notes come from the full detail rather than from colonia; while the detail is null the
        // column is empty.
        lazyColumn.item {
            Column {
                (coloniaDetail.value?.notas ?: emptyList()).forEach { nota ->
                    DetalleNotaItem(
                        nota = nota,
                        onClickEdit = {
                            notaAEditar.value = nota
                            textoNota.value = nota.texto
                            mostrarDialogoNota.value = true
                        }
                    )
                }
            }
        }

        // The picker is limited to the image/jpeg MIME type. The chosen Uri, or null if the user
        // cancels, arrives in the caller's launcher callback.
        lazyColumn.item {
            SeccionFotos(
                onAddFoto = {
                    pickMediaLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.SingleMimeType("image/jpeg"))
                    )
                }
            )
        }

        // Tapping a photo stores its URI string; a null detail shows the empty gallery text.
        with(FotosSection(coloniaDetail, fotoSeleccionadaUri)) { lazyColumn.invoke() }

        // The Volver, Editar and Eliminar buttons appear once the colonia has loaded.
        colonia?.let { with(AccionesColonia(onNavigateBack, onNavigateToEditar, it, mostrarDialogoBorrado)) { lazyColumn.invoke() } }
    }
}
