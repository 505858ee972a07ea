/*
 * Opens the app's single Room database lazily on first access, in the file "ineck.db". It also
 * exposes the step and time stamp DAOs as lazy top-level values, so callers never handle the
 * database object directly.
 */
package org.velsaren.ineck

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import org.velsaren.ineck.dao.AngleDao
import org.velsaren.ineck.dao.StepDataDao
import org.velsaren.ineck.dao.TimeStampDao
import org.velsaren.ineck.model.StepEntity
import org.velsaren.ineck.model.TimeStamp
import org.velsaren.ineck.model.angles.Angle

/**
 * The app's local store: step counts, usage time stamps and device angles waiting for upload.
 */
@Database(entities = [StepEntity::class, TimeStamp::class, Angle::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun stepDataDao(): StepDataDao
    abstract fun timeStampDao(): TimeStampDao
    abstract fun angleDao(): AngleDao
}

val database: AppDatabase by lazy {
    // Main-thread queries are allowed, so DAO calls made from UI code run without moving to a
    // background dispatcher.
    Room.databaseBuilder(baseApplication, AppDatabase::class.java, "ineck.db")
        .allowMainThreadQueries()
        .build()
}

val stepDataDao: StepDataDao by lazy { database.stepDataDao() }

val timeStampDao: TimeStampDao by lazy { database.timeStampDao() }
