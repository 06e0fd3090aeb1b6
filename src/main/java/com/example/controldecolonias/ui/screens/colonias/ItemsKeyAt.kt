/*
 * Maps a list index to a key by applying key to items[index]; an out-of-range index throws.
 */
package com.example.controldecolonias.ui.screens.colonias

private class ItemsKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
