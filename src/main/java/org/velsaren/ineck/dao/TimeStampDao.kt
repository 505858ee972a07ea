/*
 * Room access to time_stamp_table rows for one uid: rows are added, removed and updated one at a
 * time, and read back either all, or only those with a nonzero endTime.
 */
package org.velsaren.ineck.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import org.velsaren.ineck.model.TimeStamp

@Dao
interface TimeStampDao {
    @Insert
    fun addTimeStamp(timeStamp: TimeStamp)

    @Delete
    fun deleteTimeStamp(timeStamp: TimeStamp)

    @Update
    fun updateTimeStamp(timeStamp: TimeStamp)

    @Query("SELECT * FROM time_stamp_table where uid=:uid")
    fun getTimeStampByUid(uid: String): List<TimeStamp>

    /**
     * Rows whose endTime is 0 are left out.
     */
    @Query("SELECT * FROM time_stamp_table where uid=:uid and endTime!=0")
    fun getTimeStampByUidWithEnd(uid: String): List<TimeStamp>

    /**
     * In SQL, SUM gives NULL rather than 0 when no row matches the uid.
     */
    @Query("SELECT SUM(totalTime) FROM time_stamp_table where uid=:uid")
    fun getTotalTimeSpentByUid(uid: String): Long
}
