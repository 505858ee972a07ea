/*
 * One month's optional bitmap plus snapshot-state lists of records and severities, so Compose
 * readers recompose on change. Each instance gets its own fresh lists by default.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap
import org.velsaren.ineck.model.angles.Record
import org.velsaren.ineck.model.angles.Severity

data class MonthCalendarData(
    var bitmap: ImageBitmap? = null,
    var records: SnapshotStateList<Record> = mutableStateListOf(),
    var severities: SnapshotStateList<Severity> = mutableStateListOf(),
)
