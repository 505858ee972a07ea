/*
 * Simulates a firmware-update progress screen without talking to any device. It first shows an
 * indeterminate bar with a "starting" status. A 2-second timer then switches the bar to
 * determinate and starts a 20-second timer. Every 5 seconds that timer animates the bar and
 * percentage text, over one second, from the previous fraction to the new one. ProgressAnimation
 * turns each interpolated fraction into both a bar value and a whole-number percent, and
 * lastProgress carries the end point of one step into the next.
 */
package org.velsaren.ineck.screens.Tests

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar
import android.widget.TextView

import f.b.c.g_2

import org.velsaren.ineck.R

class DFUUpdateTest : g_2() {
    class ProgressAnimation(private val progressBar: ProgressBar, private val progressBarText: TextView,
                            private val startValue: Float, private val endValue: Float
    ) : Animation() {

        /**
         * Interpolates linearly between the two fractions; for example, start 0.25, end 0.5 and
         * interpolatedTime 0.5 give 0.375, so the bar gets 37500 and the text reads "37 %".
         */
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            val value = startValue + (endValue - startValue) * interpolatedTime
            // A fraction of 1 maps to 100000 on the bar and to 100 in the text.
            progressBar.progress = (value*100000).toInt()
            progressBarText.text = "${(value*100).toInt()} %"
        }

    }

    @SuppressLint("StringFormatInvalid")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dfu_update)

        val progressView = findViewById<TextView>(R.id.dfu_update_percentage)
        val arc = findViewById<ProgressBar>(R.id.dfu_update_progressBar)


        val updateText = findViewById<TextView>(R.id.dfu_update_text)
        updateText.text = getString(R.string.dfu_text_update, "iNeck")

        // Stays indeterminate until the 2-second timer finishes, so no percentage is implied
        // during the starting phase.
        findViewById<ProgressBar>(R.id.dfu_update_progressBar).isIndeterminate = true
        findViewById<TextView>(R.id.dfu_update_percentage).setText(R.string.dfu_status_starting)




        var tickTimer = object : CountDownTimer(20000, 5000) {
            var lastProgress: Float = 0f

            override fun onTick(millisUntilFinished: Long) {
                // Ticks arrive with roughly 20000, 15000, 10000 and 5000 ms left, giving fractions
                // near 0, 0.25, 0.5 and 0.75.
                val progress = 1f - millisUntilFinished / 20000f


                val progressAnimation = ProgressAnimation(
                    findViewById(R.id.dfu_update_progressBar),
                    progressView,
                    lastProgress,
                    progress
                )
                progressAnimation.duration = 1000
                findViewById<ProgressBar>(R.id.dfu_update_progressBar).startAnimation(progressAnimation)

                // Remembered so the next tick's animation starts where this one ended instead of
                // jumping back to 0.
                lastProgress = progress
            }
            override fun onFinish() {

            }
        }

        val countDownTimer = object : CountDownTimer(2000, 100) {
            override fun onTick(p0: Long) {
            }

            override fun onFinish() {
                findViewById<ProgressBar>(R.id.dfu_update_progressBar).isIndeterminate = false
                // This animation is configured but never started
                ProgressAnimation(
                    findViewById(R.id.dfu_update_progressBar),
                    progressView,
                    0f,
                    50f
                ).duration = 10000
                // The 20-second ticking only begins once the 2-second delay has elapsed.
                tickTimer.start()
            }
        }.start()
    }
}
