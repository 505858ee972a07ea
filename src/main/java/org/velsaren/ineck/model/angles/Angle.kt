/*
 * Room row stored in table angle; an id of 0 lets Room generate the key on insert.
 */
package org.velsaren.ineck.model.angles

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "angle")
data class Angle(@PrimaryKey(autoGenerate = true) var  id:Int = 0, var uuid:String, var angle:Int, var type:String, var timestamp:Long)
