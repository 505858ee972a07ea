/*
 * Room row in time_stamp_table with start, end and duration; uuid and duration are stored in
 * columns uid and totalTime.
 */
package org.velsaren.ineck.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "time_stamp_table")
data class TimeStamp(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "uid") val uuid: String,
    val startTime:Long,
    val endTime:Long,
    @ColumnInfo(name = "totalTime") val duration:Long
)
