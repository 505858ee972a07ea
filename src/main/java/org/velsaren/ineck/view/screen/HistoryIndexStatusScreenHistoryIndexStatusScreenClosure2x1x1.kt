/*
 * Lazy-list content built from a snapshot list of history entries, emitting one Item row per
 * element, so entries appended to the list appear as rows.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.snapshots.SnapshotStateList

import org.velsaren.ineck.model.angles.BaseTime

/**
 * LazyColumn content showing one [Item] per history entry.
 */
internal class HistoryIndexStatusScreenHistoryIndexStatusScreenClosure2x1x1(
    private val list: SnapshotStateList<BaseTime>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // No key is passed, so rows are identified by their position.
        scope.items(list) { item ->
            Item(item)
        }
    }
}
