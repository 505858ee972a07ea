/*
 * Runs a guide screen. onCreate builds one full-screen ImageView per drawable in guideImages,
 * hands them to a ViewPager through GuidePagerAdapter, and adds a matching row of dot indicators
 * to guide_ll_point. Because the activity listens for page changes, onPageSelected fills the dot
 * for the selected page, empties the others and changes the tip text on two pages. onCreate also
 * posts a SplashDelayRunnable to the main looper to run after 2000 ms. A lazily opened private
 * SharedPreferences file and its single editor are available through getEditor.
 */
package org.velsaren.ineck.screens.splash

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import f.b.c.g_2

import app.common.core.ui.splash.GuidePagerAdapter
import app.common.core.ui.splash.SplashDelayRunnable

import org.velsaren.ineck.R

class SplashActivity : g_2(), ViewPager.OnPageChangeListener {

    companion object {
        /**
         * This index marks the page whose dot starts filled; it matches the ViewPager's default
         * first item, 0.
         */
        const val START_INDEX = 0
    }

    @JvmField
    var dotViews: Array<ImageView?>? = null
    @JvmField
    var viewPager: ViewPager? = null
    @JvmField
    var guideImages: IntArray? = null
    @JvmField
    var pageViews: MutableList<View>? = null
    @JvmField
    var dotContainer: ViewGroup? = null
    @JvmField
    var dotView: ImageView? = null

    /**
     * The preferences file is opened on first access only, which is the first time prefsEditor is
     * read.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        applicationContext.getSharedPreferences(
            "org.velsaren.ineck.sharedprefs",
            Context.MODE_PRIVATE
        )
    }

    /**
     * lazy keeps the first edit() result, so every getEditor call returns the same Editor, and
     * changes made through it build up until they are committed or applied.
     */
    private val prefsEditor: SharedPreferences.Editor by lazy {
        sharedPrefs.edit()
    }

    fun getEditor(): SharedPreferences.Editor {
        return prefsEditor
    }

    /**
     * Provide different tips for the back and neck guides
     *
     * @param position ViewPager slide position selected
     */
    override fun onPageSelected(position: Int) {
        // The dot count is taken from guideImages, which has the same length as dotViews because
        // both come from the same four drawables in onCreate; the !! throws if this runs before
        // onCreate sets guideImages.
        val dotViewsLength = guideImages?.size!!

        for (i in 0 until dotViewsLength) {
            dotViews?.get(position)?.setBackgroundResource(R.drawable.full_dot)
            if (position != i) {
                dotViews?.get(i)?.setBackgroundResource(R.drawable.empty_dot)
            }
        }
        // With four images, page 2 (size - 2) and page 1 (size - 3) each get their own tip text,
        // while pages 0 and 3 keep whatever text was set last.
        if (position == guideImages!!.size - 2) {
            this.findViewById<TextView>(R.id.guide_tip_text).text = "监测腰椎"
        } else if (position == guideImages!!.size - 3) {
            this.findViewById<TextView>(R.id.guide_tip_text).text = "监测颈椎"
        }
    }

    override fun onPageScrolled(
        arg0: Int,
        arg1: Float,
        arg2: Int
    ) {
    }

    override fun onPageScrollStateChanged(arg0: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        viewPager = findViewById(R.id.guide_vp)

        guideImages = intArrayOf(
            R.drawable.guide_img_1,
            R.drawable.guide_img_2,
            R.drawable.guide_img_3,
            R.drawable.guide_img_4
        )
        pageViews = ArrayList<View>()

        val mParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT
        )
        for (guideImage in guideImages!!) {
            val iv = ImageView(this)
            iv.layoutParams = mParams
            iv.setBackgroundResource(guideImage)
            pageViews!!.add(iv)
        }
        viewPager!!.adapter = GuidePagerAdapter(pageViews, this)
        // Registering this activity is what makes onPageSelected run on each page change.
        viewPager!!.setOnPageChangeListener(this)

        dotContainer = findViewById<ViewGroup>(R.id.guide_ll_point)
        val dotViewsLength = pageViews!!.size
        dotViews = arrayOfNulls<ImageView>(dotViewsLength)

        // loop through page dots
        for (i in 0 until dotViewsLength) {
            dotView = ImageView(this)

            // set size and padding
            dotView!!.layoutParams = ViewGroup.LayoutParams(20, 20)
            dotView!!.setPadding(30, 0, 30, 0)
            dotViews!![i] = dotView

            // the first page dot starts filled, the others empty
            if (i == START_INDEX) dotView!!.setBackgroundResource(R.drawable.full_dot)
            else dotView!!.setBackgroundResource(R.drawable.empty_dot)
            dotContainer!!.addView(dotViews!![i])
        }

        // The Handler uses the main looper, so the runnable, built with this activity, runs on the
        // UI thread 2000 ms after onCreate.
        Handler(Looper.getMainLooper()).postDelayed(
            SplashDelayRunnable(this),
            2000
        )
    }

}
