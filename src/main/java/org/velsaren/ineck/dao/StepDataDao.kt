/*
 * Room access to step_data_table rows, looked up in full or by curDate.
 */
package org.velsaren.ineck.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import org.velsaren.ineck.model.StepEntity

@Dao
interface StepDataDao {
    /**
     * Both write methods upsert, so writing a row whose key already exists replaces it instead of
     * failing.
     */
    @Upsert
    fun updateCurData(stepEntity: StepEntity)

    @Upsert
    fun addNewStepData(stepEntity: StepEntity)

    @Query("SELECT * FROM step_data_table")
    fun getAllData(): List<StepEntity>

    /**
     * Returns null when no row has that curDate.
     */
    @Query("SELECT * FROM step_data_table WHERE curDate = :curDate")
    fun getCurDataByDate(curDate: String): StepEntity?

    @Delete
    fun deleteCurData(stepEntity: StepEntity)
}
