/*
 * Content-type function that returns null for every item, whatever its value.
 */
package com.example.controldecolonias.ui.screens.tareas

object PantallaPrincipalTareasTipoContenidoNulo : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
