/*
 * Room access to stored angle rows, keyed by uuid and type: rows are added or updated, read back
 * oldest first, and deleted up to a timestamp cutoff.
 */
package org.velsaren.ineck.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import org.velsaren.ineck.model.angles.Angle

@Dao
interface AngleDao {
    @Insert
    fun add(vararg angle: Angle)

    @Update
    fun update(angle: Angle)

    /**
     * The cutoff is inclusive, so a row whose timestamp equals lastTimeStamp is deleted too.
     */
    @Query("DELETE FROM angle WHERE uuid = :uuid AND type = :type AND timestamp <= :lastTimeStamp")
    fun clear(uuid: String, type: String, lastTimeStamp: Long)

    @Query("SELECT * FROM angle WHERE uuid = :uuid AND type = :type ORDER BY timestamp")
    fun find(uuid: String, type: String): List<Angle>
}
