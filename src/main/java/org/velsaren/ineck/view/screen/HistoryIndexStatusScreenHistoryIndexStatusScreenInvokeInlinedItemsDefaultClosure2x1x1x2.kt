package org.velsaren.ineck.view.screen

import org.velsaren.ineck.model.angles.BaseTime

/**
 * Maps a list index to the key of the item at that index.
 */
class HistoryIndexStatusScreenHistoryIndexStatusScreenInvokeInlinedItemsDefaultClosure2x1x1x2(
    private val key: (BaseTime) -> Any,
    private val items: List<BaseTime>,
) : (Int) -> Any {
    /**
     * The index must lie in 0 until items.size; index 2 yields key(items[2]).
     */
    override fun invoke(index: Int): Any = key(items[index])
}
