/*
 * Sealed set of scan outcomes, so a when over ResultadoScan must cover every case; several cases
 * carry the Colonia read from the tag or the ID found.
 */
package com.example.controldecolonias

sealed class ResultadoScan {
    data class Exitoso(val idColonia: String) : ResultadoScan()
    data class ConflictoNuevaColonia(val coloniaConNuevoId: Colonia) : ResultadoScan()
    data class ConflictoIdExistente(val coloniaEnTag: Colonia) : ResultadoScan()
    data class Desconocido(val coloniaEnTag: Colonia) : ResultadoScan()
    data class Error(val mensaje: String) : ResultadoScan()
    /**
     * A single shared object, since this case carries no data.
     */
    object Inactivo : ResultadoScan()
    data class IdValidoParaAnadir(val id:String) : ResultadoScan()

    data class IdYaExisteAlAnadir(val id : String, val esNfc: Boolean) : ResultadoScan()

    data class ColoniaValidaParaAnadir(
        val colonia: Colonia,
        val idYaExiste: Boolean
        ) : ResultadoScan()
}
