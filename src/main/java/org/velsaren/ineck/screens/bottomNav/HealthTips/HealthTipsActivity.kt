/*
 * Shows a screen of health tips. onCreate inflates the layout, installs its toolbar and sets a
 * title looked up in HealthTipsData. It then gathers fourteen text views and fourteen string
 * resource IDs into two arrays and passes both, with the application context, to
 * HealthTipsData.bindTips.
 */
package org.velsaren.ineck.screens.bottomNav.HealthTips

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import f.b.c.g_2

import app.common.core.content.HealthTipsData

import org.velsaren.ineck.R

class HealthTipsActivity: g_2() {

    @JvmField
    var toolbar: Toolbar? = null

    override fun A(): Boolean {

        k.a()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_healthtips)
        // This must follow setContentView, because findViewById only searches the layout inflated
        // there; the result is then handed to B.
        toolbar = findViewById(R.id.toolbar)
        B(toolbar)
        // The key into HealthTipsData.titles is the text of R.string.healthtips_title, so the
        // lookup key changes with the current locale's string.
        w()?.w(HealthTipsData.titles.get(getString(R.string.healthtips_title)))
        w()?.n(true)

        w()?.p(true)

        // The views are listed in the same order as sources below, so entry i here sits beside
        // entry i there; a new tip must go in at the same index in both arrays.
        val tipViews = arrayOf<View>(
            findViewById<TextView>(R.id.healthtips_1_why_how),
            findViewById<TextView>(R.id.healthtips_1_why_explanation),
            findViewById<TextView>(R.id.healthtips_2_exercise_neck),
            findViewById<TextView>(R.id.healthtips_2_exercise_1),
            findViewById<TextView>(R.id.healthtips_2_exercise_1_explanation),
            findViewById<TextView>(R.id.healthtips_3_exercise_2),
            findViewById<TextView>(R.id.healthtips_3_exercise_2_explanation),
            findViewById<TextView>(R.id.healthtips_3_exercise_2_explanation_2),
            findViewById<TextView>(R.id.healthtips_3_exercise_2_explanation_3),
            findViewById<TextView>(R.id.healthtips_exercise_lower_back),
            findViewById<TextView>(R.id.healthtips_exercise_corner_stretch),
            findViewById<TextView>(R.id.healthtips_exercise_corner_stretch_steps),
            findViewById<TextView>(R.id.healthtips_exercise_pelvic_tip),
            findViewById<TextView>(R.id.healthtips_exercise_pelvic_tip_explanation)
        )

        val sources: Array<Int> = arrayOf(
            R.string.healthtips_1_why_how,
            R.string.healthtips_1_why_explanation,
            R.string.healthtips_2_exercise_neck,
            R.string.healthtips_2_exercise_1,
            R.string.healthtips_2_exercise_1_explanation,
            R.string.healthtips_3_exercise_2,
            R.string.healthtips_3_exercise_2_explanation,
            R.string.healthtips_3_exercise_2_explanation_2,
            R.string.healthtips_3_exercise_2_explanation_3,
            R.string.healthtips_exercise_lower_back,
            R.string.healthtips_exercise_corner_stretch,
            R.string.healthtips_exercise_corner_stretch_steps,
            R.string.healthtips_exercise_pelvic_tip,
            R.string.healthtips_exercise_pelvic_tip_explanation
        )

        HealthTipsData.bindTips(tipViews, sources, applicationContext)
    }
}
