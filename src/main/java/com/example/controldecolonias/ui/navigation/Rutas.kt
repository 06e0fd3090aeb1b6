/*
 * Holds route patterns for other screens; {name} segments are placeholders filled in when
 * navigating.
 */
package com.example.controldecolonias.ui.navigation

object Rutas {
    /**
     * All arguments sit after ?, so each is optional.
     */
    const val ANADIR_EDITAR_COLONIA = "anadirEditarColonia?coloniaId={coloniaId}&scannedId={scannedId}&coloniaJson={coloniaJson}&idYaExiste={idYaExiste}"
    const val DETALLE_COLONIA = "detalleColonia/{coloniaId}"
    const val ANADIR_EDITAR_NIDO = "anadirEditarNido?nidoId={nidoId}"
    const val DETALLE_NIDO = "detalleNido/{nidoId}"
    const val HERRAMIENTAS = "herramientas"
    const val MAPA_NIDOS = "mapaNidos"
}
