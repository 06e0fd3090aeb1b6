/*
 * Maps a list index to the key computed for the item at that index; an index outside items throws.
 */
package com.example.controldecolonias.ui.screens.tareas

class PantallaPrincipalTareasClave(
    private val key: (Any?) -> Any, private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
