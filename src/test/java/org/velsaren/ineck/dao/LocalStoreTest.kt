/*
 * Runs the Room DAO queries for usage spans, daily step rows and angle samples directly against
 * the app's database, which is cleared before each test. Each test replays the call order its
 * caller uses, as the existing comments name it. It checks order, filtering by user and type,
 * sums, updates by id and deletes.
 */
package org.velsaren.ineck.dao

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.database
import org.velsaren.ineck.model.StepEntity
import org.velsaren.ineck.model.TimeStamp
import org.velsaren.ineck.model.angles.Angle
import org.velsaren.ineck.stepDataDao
import org.velsaren.ineck.timeStampDao

/** The queries the app runs on its Room database, as its callers use them. */
@RunWith(RobolectricTestRunner::class)
class LocalStoreTest {
    /**
     * The database is shared by all tests, so rows left by an earlier test would change the lists
     * and sums here.
     */
    @Before
    fun setUp() = database.clearAllTables()

    @Test
    fun usageSpansKeepTheOpenOneLastAndSumPerUser() {
        // MainActivity opens a span on resume and closes the last one on pause; MainViewModel uploads the closed ones
        timeStampDao.addTimeStamp(TimeStamp(uuid = "a", startTime = 100, endTime = 160, duration = 60))
        // User b's row shows that lists and sums are filtered by uuid.
        timeStampDao.addTimeStamp(TimeStamp(uuid = "b", startTime = 100, endTime = 400, duration = 300))
        // An endTime of 0 marks the open span, which the WithEnd query leaves out, so that query
        // returns only the 60 below.
        timeStampDao.addTimeStamp(TimeStamp(uuid = "a", startTime = 200, endTime = 0, duration = 0))
        // last() is the open span because the rows come back in insert order, with startTime 100
        // and then 200.
        val open = timeStampDao.getTimeStampByUid("a").last()
        assertEquals(200L, open.startTime)
        assertEquals(listOf(60L), timeStampDao.getTimeStampByUidWithEnd("a").map { it.duration })
        // copy keeps the row's id, so the update closes that row rather than adding one: 290 − 200
        // = 90.
        timeStampDao.updateTimeStamp(open.copy(endTime = 290, duration = 90))
        assertEquals(listOf(160L, 290L), timeStampDao.getTimeStampByUid("a").map { it.endTime })
        // 60 + 90 = 150. User b's 300 is not counted.
        assertEquals(150L, timeStampDao.getTotalTimeSpentByUid("a"))
        timeStampDao.deleteTimeStamp(timeStampDao.getTimeStampByUidWithEnd("a").first())
        // After the 60-second span is deleted: 150 − 60 = 90.
        assertEquals(90L, timeStampDao.getTotalTimeSpentByUid("a"))
        // An unknown user sums to 0.
        assertEquals(0L, timeStampDao.getTotalTimeSpentByUid("nobody"))
    }

    @Test
    fun stepsAreKeptOneRowPerDay() {
        // StepService inserts the day's row once and then updates it by its id
        stepDataDao.addNewStepData(StepEntity(curDate = "2024-03-01", steps = 100, calories = 1.0))
        stepDataDao.addNewStepData(StepEntity(curDate = "2024-03-02", steps = 5, calories = 0.1))
        val day = stepDataDao.getCurDataByDate("2024-03-01")!!
        // Reusing the fetched id makes this an update of the existing row, which is why the row
        // count stays at 2.
        stepDataDao.updateCurData(StepEntity(id = day.id, curDate = day.curDate, steps = 250, calories = 2.5))
        assertEquals(250, stepDataDao.getCurDataByDate("2024-03-01")!!.steps)
        assertEquals(2, stepDataDao.getAllData().size)
        // A date with no row gives null, not an empty entity.
        assertNull(stepDataDao.getCurDataByDate("2024-03-03"))
        stepDataDao.deleteCurData(stepDataDao.getCurDataByDate("2024-03-01")!!)
        assertEquals(listOf("2024-03-02"), stepDataDao.getAllData().map { it.curDate })
    }

    @Test
    fun uploadedAnglesAreClearedAndLaterOnesKept() {
        // MainViewModel.postAngle: find(user, type) -> upload -> clear(user, type, found.last().timestamp)
        val angles = database.angleDao()
        // The aiNeck rows of user a are inserted with timestamps 30, 10, 20. find must return them
        // by timestamp, so the angles come back as 10, 15, 20.
        angles.add(Angle(uuid = "a", angle = 20, type = "aiNeck", timestamp = 30),
            Angle(uuid = "a", angle = 10, type = "aiNeck", timestamp = 10),
            Angle(uuid = "a", angle = 15, type = "aiNeck", timestamp = 20),
            Angle(uuid = "a", angle = 40, type = "aiBack", timestamp = 10),
            Angle(uuid = "b", angle = 50, type = "aiNeck", timestamp = 10))
        val found = angles.find("a", "aiNeck")
        assertEquals(listOf(10, 15, 20), found.map { it.angle })
        // Its timestamp of 40 is later than the last one found, which is 30.
        angles.add(Angle(uuid = "a", angle = 25, type = "aiNeck", timestamp = 40)) // recorded during the upload
        // Clears a's aiNeck rows up to timestamp 30, so the row at 40 survives. The aiBack row and
        // user b's row must stay untouched.
        angles.clear("a", "aiNeck", found.last().timestamp)
        assertEquals(listOf(25), angles.find("a", "aiNeck").map { it.angle })
        assertEquals(listOf(40), angles.find("a", "aiBack").map { it.angle })
        assertEquals(listOf(50), angles.find("b", "aiNeck").map { it.angle })
    }
}
