/*
 * A key function that ignores its argument and always returns null.
 */
package com.example.controldecolonias.ui.screens.colonias

private object ItemsKeyNull : (Any?) -> Void? {
    override fun invoke(it: Any?): Void? {
        return null
    }
}
