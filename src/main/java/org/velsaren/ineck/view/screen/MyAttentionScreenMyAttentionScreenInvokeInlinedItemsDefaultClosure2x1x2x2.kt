/*
 * Maps a list index to the key of the item at that index.
 */
package org.velsaren.ineck.view.screen

class MyAttentionScreenMyAttentionScreenInvokeInlinedItemsDefaultClosure2x1x2x2<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
