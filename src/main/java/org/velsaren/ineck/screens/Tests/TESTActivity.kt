/*
 * A debug screen that lists stored step data in a scrolling text view and attaches a listener to
 * each test button. Every listener receives the activity itself. The step list is rendered once at
 * the end of onCreate through showDatabaseResults, which is public and can be called again.
 * Preferences and their editor are created lazily, and the editor is built from the same
 * preferences instance.
 */
package org.velsaren.ineck.screens.Tests

import android.content.SharedPreferences
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import app.base.core.data.AppDatabase
import app.base.core.data.TimeUtils
import app.base.core.screens.tests.ClearDatabaseClickListener
import app.base.core.screens.tests.TestAlertClickListener
import app.base.core.screens.tests.TestButton2ClickListener
import app.base.core.screens.tests.TestButton3ClickListener
import app.base.core.screens.tests.UpdateDatabaseResultsClickListener

import f.b.c.g_2

import k.d0

import org.velsaren.ineck.R

class TESTActivity : g_2() {

    companion object {
        /**
         * MODE_PRIVATE restricts the preferences file to this app.
         */
        private const val DEFAULT_MODE = MODE_PRIVATE
    }

    init {
        // The client is built but not kept
        d0()
    }

    /**
     * Alias of this, passed to the click listeners.
     */
    private val self = this

    val database: AppDatabase = AppDatabase(self)

    /**
     * Lazy, because an activity's context is not usable during construction; the file is opened on
     * first access.
     */
    private val prefs: Lazy<SharedPreferences> = lazy {
        getSharedPreferences("org.velsaren.ineck.sharedprefs", DEFAULT_MODE)
    }
    /**
     * Created once from prefs and reused afterwards, so any edits go through a single editor.
     */
    private val prefsEditor: Lazy<SharedPreferences.Editor> = lazy {
        prefs.value.edit()
    }

    /**
     * Rebuilds the whole text on each call. A null result from getStepData leaves the view
     * unchanged, while an empty map clears it.
     */
    fun showDatabaseResults() {
        val mText1 = findViewById<TextView>(R.id.test1_database_results)
        mText1.movementMethod = ScrollingMovementMethod()
        var stepDataText = ""

        val stepDataList = database.getStepData()
        if (stepDataList != null) {
            // Each time key is divided by 1000000 before it is printed and formatted; for example,
            // a key of 3000000000 is shown as 3000.
            for ((time, steps) in stepDataList.entries) {
                stepDataText += "time millis: ${time.toLong()/1000000L} \n" +
                        "timestamp: ${TimeUtils.dateFormat.format(time.toLong()/1000000L)} \n" +
                        "steps: $steps\n\n"
            }

            mText1.text = stepDataText
            Log.d("test", stepDataText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        val mText1 = findViewById<TextView>(R.id.test1_text_view_result)

        val mButton2 = findViewById<Button>(R.id.test1_TEST_BUTTON_2)
        mButton2.setOnClickListener(TestButton2ClickListener(self))

        val mButton3 = findViewById<Button>(R.id.test1_TEST_BUTTON_3)
        val mEdit3 = findViewById<EditText>(R.id.test1_editText_value)
        mButton3.setOnClickListener(TestButton3ClickListener(self))

        val mButton4 = findViewById<Button>(R.id.test1_update_database_results)
        mButton4.setOnClickListener(UpdateDatabaseResultsClickListener(self))

        val mButton5 = findViewById<Button>(R.id.test1_TEST_ALERT_BUTTON)
        mButton5.setOnClickListener(TestAlertClickListener(self))

        val mButton6 = findViewById<Button>(R.id.test1_clear_database)
        mButton6.setOnClickListener(ClearDatabaseClickListener(self))

        showDatabaseResults()
    }
}
