package org.velsaren.ineck.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TimeStamp(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val uid: String,
    val StartTime:Long,
    val EndTime:Long,
    val TimeSpent:Long
)
