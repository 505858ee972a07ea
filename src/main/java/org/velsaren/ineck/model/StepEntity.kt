/*
 * Room row in step_data_table; an id of 0 makes Room generate the key on insert.
 */
package org.velsaren.ineck.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "step_data_table")
data class StepEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val curDate: String,
    val steps: Int,
    val calories: Double
)
