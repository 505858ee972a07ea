/*
 * Hosts the main screen: a drawer, a toolbar and a bottom navigation bar around one fragment
 * frame, R.id.bottom_nav_frame. onCreate picks a theme from a stored flag, may enqueue two upload
 * jobs, shows an AppState fragment, wires listener objects that are given this activity, and fills
 * the header and menu titles from HealthTipsData.translations. showFragment, onSupportNavigateUp,
 * onBackPressed and onNewIntent all change what that frame holds. The two back paths act 100 ms
 * after they are called, choose a target by the current fragment's class, and share the
 * isInitialState flag. The companion's isResumed and animationMode are public and shared by all
 * instances.
 */
package org.velsaren.ineck.screens.bottomNav

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import app.core.base.model.DeviceType
import app.core.base.data.AccountData
import app.core.base.data.HealthTipsData
import app.core.base.ui.nav.AppState
import app.core.base.ui.nav.BackStackListener
import app.core.base.ui.nav.BottomItemListener
import app.core.base.ui.nav.DeviceListFragment
import app.core.base.ui.nav.DrawerItemListener
import app.core.base.ui.nav.HeaderLayoutListener
import app.core.base.ui.nav.mainscreen.MainFragment
import app.core.base.ui.nav.pages.SubPageFragment

import org.velsaren.ineck.R
import org.velsaren.ineck.Utils.Workers.iFitsUploadWorker

import java.util.GregorianCalendar
import java.util.HashMap

class BottomNavActivity : AppCompatActivity() {


    private lateinit var navigationView: NavigationView
    private var toolbar: Toolbar? = null
    private lateinit var profilePic: CircleImageView
    private var homeFragment: AppState? = null
    private lateinit var bottomNav: BottomNavigationView
    private lateinit var drawerLayout: DrawerLayout
    /**
     * Set to false when up is pressed on a DeviceListFragment or SubPageFragment, and read and
     * reset to true when up is next pressed on a MainFragment.
     */
    private var isInitialState = true;
    /**
     * Created on first use, which is the theme check in onCreate; the private file holds the
     * dark-mode flag and the last upload time.
     */
    val prefs: SharedPreferences by lazy {
        applicationContext.getSharedPreferences(
                "org.velsaren.ineck.sharedprefs",
                Context.MODE_PRIVATE
        )
    }

    companion object {
        private const val TAG = "TAG"
        /**
         * True only between onResume and onPause, so other classes can check whether this screen
         * is in the foreground.
         */
        var isResumed = false
        /**
         * Read by showFragment: None selects the fade transition, and any other value is passed to
         * the new fragment in its arguments.
         */
        var animationMode: DeviceType = DeviceType.None

        val instance: BottomNavActivity? = null
    }

    /**
     * Opens the given fragment in the bottom nav frame.
     * @param fragment the fragment to open, or null to go back.
     */
    fun showFragment(fragment: Fragment?) {
        Log.d(TAG, "checkProfileEditing: $fragment")
        // The frame must already hold a fragment, because the !! on the next line throws a
        // NullPointerException if it is empty.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.bottom_nav_frame)
        val normalOrBackTransaction = currentFragment!!::class == DeviceListFragment::class
        Log.d(TAG, "normalOrBackTransaction: $fragment")
        if (fragment != null) {
            println("CLASS NAME" + MainFragment::class.java)
            // For example, with animationMode None, any fragment fades in. With a device mode set,
            // only MainFragment and SubPageFragment fade in; any other fragment receives the mode
            // and is swapped in with no animation.
            if (animationMode == DeviceType.None || fragment::class == MainFragment::class ||
                    fragment::class == SubPageFragment::class) {
                println("ANIMATION FRAG")
                supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in,R.anim.fade_out).replace(R.id.bottom_nav_frame, fragment).commit()
            } else {
                println("NO ANIMATION FRAG")
                val deviceType = animationMode
                val b = Bundle()
                b.putSerializable(getString(R.string.bundle_module_device_key), deviceType)
                // This replaces any arguments the caller had already put on the fragment.
                fragment.arguments = b
                Log.d(TAG, "openSpecificFragment: $fragment $deviceType")
                supportFragmentManager.beginTransaction().replace(R.id.bottom_nav_frame, fragment).commit()
            }
        } else {
            // A null fragment is treated as a back request and handed to the back dispatcher.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    fun updateMenuTitles(headerView: View, drawerMenu: Menu, bottomMenu: Menu) {
        // Each title is looked up using the value of a string resource as the map key, so a key
        // missing from the translations map sets a null title.
        val healthTitles = HealthTipsData.translations

        //header
        headerView.findViewById<TextView>(R.id.nav_header_edit).text = healthTitles[getString(R.string.drawer_edit)]

        //Side nav
        drawerMenu.findItem(R.id.nav_my_devices).title = healthTitles[getString(R.string.drawer_my_devices)]
        drawerMenu.findItem(R.id.nav_my_reports).title = healthTitles[getString(R.string.drawer_my_reports)]
        drawerMenu.findItem(R.id.nav_ineck_device).title = healthTitles[getString(R.string.drawer_iNeck)]
        drawerMenu.findItem(R.id.nav_more_devices).title = healthTitles[getString(R.string.drawer_more_devices_coming_soon)]
        drawerMenu.findItem(R.id.nav_shopping).title = healthTitles[getString(R.string.drawer_shopping)]
        drawerMenu.findItem(R.id.nav_community).title = healthTitles[getString(R.string.drawer_community)]
        drawerMenu.findItem(R.id.nav_advice).title = healthTitles[getString(R.string.drawer_advice)]
        drawerMenu.findItem(R.id.nav_contact_us).title = healthTitles[getString(R.string.drawer_contact_us)]
        drawerMenu.findItem(R.id.nav_settings).title = healthTitles[getString(R.string.drawer_settings)]

        //Bottom nav
        bottomMenu.findItem(R.id.bottom_nav_devices).title = healthTitles[getString(R.string.nav_devices)]
        bottomMenu.findItem(R.id.bottom_nav_reports).title = healthTitles[getString(R.string.nav_reports)]
        bottomMenu.findItem(R.id.bottom_nav_main).title = healthTitles[getString(R.string.nav_main)]
        bottomMenu.findItem(R.id.bottom_nav_profile).title = healthTitles[getString(R.string.nav_profile)]
        bottomMenu.findItem(R.id.bottom_nav_settings).title = healthTitles[getString(R.string.nav_settings)]

    }

    override fun onSupportNavigateUp(): Boolean {
        // The no-argument Handler posts to the looper of the calling thread, the main thread here.
        // The check runs 100 ms later, so it acts on whatever fragment the frame holds at that
        // time, not at the moment of the tap.
        val handler = Handler()
        handler.postDelayed({
            val currentFragment = getSupportFragmentManager().findFragmentById(R.id.bottom_nav_frame)
            Log.d(TAG, "onSupportNavigateUp1: $currentFragment")
            if (currentFragment is MainFragment) {
                Log.d(TAG, "onSupportNavigateUp2: $currentFragment")
                // Trace: up on a DeviceListFragment sets the flag to false, and up on a later
                // MainFragment then shows a DeviceListFragment carrying that fragment's deviceType
                // and sets the flag to true. With the flag already true, a bare DeviceListFragment
                // is shown and the latest back-stack entry is popped.
                if (!isInitialState) {
                    val b = Bundle()
                    b.putSerializable(getString(R.string.bundle_module_device_key), currentFragment.deviceType)
                    isInitialState = true
                    val myFragment: Fragment = DeviceListFragment() as Fragment
                    myFragment.arguments = b
                    val currentFragmentManager = supportFragmentManager
                    val currentFragmentTransaction: FragmentTransaction = currentFragmentManager.beginTransaction()
                    // The four animations are enter, exit, popEnter and popExit. Since this
                    // transaction is not added to the back stack, only the first two play.
                    currentFragmentTransaction.setCustomAnimations(R.anim.slide_out_right,
                            R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right)
                    currentFragmentTransaction.replace(R.id.bottom_nav_frame, myFragment)
                    currentFragmentTransaction.commit()
                } else {
                    supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_out_right,
                            R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right).replace(R.id.bottom_nav_frame, DeviceListFragment() as Fragment).commit()
                    // The pop is queued after the replace above, so it runs after it.
                    supportFragmentManager.popBackStack()
                }
            } else if (currentFragment is DeviceListFragment) {
                isInitialState = false
                // This calls the override below, which waits a further 100 ms before acting.
                onBackPressed()
            } else if (currentFragment is SubPageFragment) {
                isInitialState = false
                onBackPressed()
            } else {
                onBackPressed()
            }
        }, 100)
        // Returns at once, before the delayed block runs; the actual navigation happens inside
        // that block.
        return false
    }

    override fun onBackPressed() {
        // super is never called, so the system default never runs; every outcome is decided here
        // after 100 ms.
        Handler().postDelayed({

            val currentFragment = supportFragmentManager.findFragmentById(R.id.bottom_nav_frame)
            // A MainFragment is replaced by a DeviceListFragment that carries the same deviceType,
            // and the latest back-stack entry (for example "iNeck Main" from onNewIntent) is
            // popped.
            if (currentFragment is MainFragment) {
                Log.d(TAG, "onBackPressed: " + currentFragment.javaClass.simpleName)
                val b = Bundle()
                b.putSerializable(getString(R.string.bundle_module_device_key), currentFragment.deviceType)
                val myFragment: Fragment = DeviceListFragment() as Fragment
                myFragment.arguments = b
                supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_out_right,
                        R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right).replace(R.id.bottom_nav_frame, myFragment).commit()
                supportFragmentManager.popBackStack()
            } else if (currentFragment is DeviceListFragment) {

                navigationView.setCheckedItem(R.id.nav_my_devices)
                finish()
            } else if (currentFragment !is SubPageFragment) {
                finish()
            }
        }, 100)
    }

    /**
     * Built with the activity object itself, before onCreate runs and before any views exist.
     */
    private val drawerItemListener: NavigationView.OnNavigationItemSelectedListener = DrawerItemListener(this)


    private val bottomItemListener = BottomItemListener(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //setup theme
        if (prefs.getBoolean(getString(R.string.pref_iNeck_dark_mode), false)) {
            setTheme(R.style.NightTheme)
        } else {
            setTheme(R.style.AppTheme)
        }
        setContentView(R.layout.activity_bottom_navigation)

        //Setup iFits data upload task
        val stepUploadTask = Runnable {
            for (ds in 0..1) {
                val key = when (ds) {
                    0 -> "steps"
                    else -> "calories"
                }
                val map = HashMap<String, Any>()
                map["type"] = key
                if (ds == 1) {
                    map["clear"] = true
                } else {
                    map["clear"] = false
                }
                val data = Data.Builder().putAll(map).build()
                val uploadWorkRequest = OneTimeWorkRequest.Builder(iFitsUploadWorker::class.java)
                        .addTag("${key.capitalize()} iFitsUploadWorker")
                        .setInputData(data).build()
                WorkManager.getInstance(this).enqueue(uploadWorkRequest)
            }
        }
        // A stored value of -1 means no upload time has been recorded, so the jobs are enqueued
        // right away.
        val lastUploadTime = prefs.getLong(getString(R.string.pref_iFits_last_upload_time), -1)

        //Start upload worker
        if (lastUploadTime != -1L) {
            // The next due time is midnight at the start of the day after the last upload, in the
            // device's default time zone. For example, a last upload at 15:30 is due at the
            // following 00:00, so the first launch after that midnight enqueues the jobs.
            val nextUploadTime = GregorianCalendar()
            nextUploadTime.timeInMillis = lastUploadTime
            nextUploadTime[GregorianCalendar.HOUR_OF_DAY] = 0
            nextUploadTime[GregorianCalendar.MINUTE] = 0
            nextUploadTime[GregorianCalendar.SECOND] = 0
            nextUploadTime[GregorianCalendar.MILLISECOND] = 0
            nextUploadTime.add(GregorianCalendar.DATE, 1)
            if (System.currentTimeMillis() > nextUploadTime.timeInMillis) {
                stepUploadTask.run()
            }
        } else {
            stepUploadTask.run()
        }

        bottomNav = findViewById(R.id.bottom_nav_bar)

        //Setup bottom nav-bar
        bottomNav.setOnNavigationItemSelectedListener(bottomItemListener)
        // A null tint list draws the icons in their own colors instead of tinting them.
        bottomNav.itemIconTintList = null
        homeFragment = AppState()


        //Set-up default fragment
        supportFragmentManager.beginTransaction().replace(R.id.bottom_nav_frame, homeFragment!!).commit()

        //Setup Drawer listener
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawerLayout = findViewById(R.id.bottom_nav_drawer_layout)

        //Setup Navigation View
        navigationView = findViewById(R.id.bottom_nav_side_view)

        val nav_Menu = navigationView.menu

        val stopNav = nav_Menu.findItem(R.id.nav_more_devices)

        // The span covers the whole title (0 to its length) and applies navDrawerTextAppearance to
        // the "more devices" item.
        val s = SpannableString(stopNav.title)
        s.setSpan(TextAppearanceSpan(this, R.style.navDrawerTextAppearance), 0, s.length, 0)
        stopNav.title = s

        navigationView.setNavigationItemSelectedListener(drawerItemListener)
        val headerView = navigationView.getHeaderView(0)
        // Header 0 is the first header view of the NavigationView, which updateMenuTitles also
        // fills below.
        profilePic = headerView.findViewById(R.id.nav_header_image)

        //Request picasso to load profile picture into Drawer Profile pic Circle Image View
        Picasso.get()
                .load(AccountData.currentUser.profilePicRef)
                .into(profilePic, null)
        toolbar?.title = ""

        //Get access to action bar
        val actionBar = supportActionBar
        // Hides the toolbar's up arrow.
        actionBar?.setDisplayHomeAsUpEnabled(false)

        //Listen for back stack changes
        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this))
        updateMenuTitles(navigationView.getHeaderView(0), navigationView.getMenu(), bottomNav.getMenu())

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)

        //Listen for header layout changes
        val headerConstraint: ConstraintLayout = findViewById(R.id.nav_header_to_profile_constraint)
        // findViewById on the activity reaches the drawer header, because the header is part of
        // the content view set in onCreate.
        headerConstraint.viewTreeObserver.addOnGlobalLayoutListener(HeaderLayoutListener(headerConstraint, this))

        //Set name
        val tv: TextView = findViewById(R.id.nav_header_name)
        tv.text = AccountData.currentUser.name
        // Returning true shows the inflated toolbar menu.
        return true
    }

    @SuppressLint("WrongConstant")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // This item is consumed with no action, and every other item goes to the default
            // handling.
            R.id.action_side_menu -> {
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The !! throws if the intent is null. Without the recalibrate extra, nothing happens.
        if (intent!!.hasExtra(getString(R.string.intent_recalibrate_key))) {
            val bundle = Bundle()
            bundle.putString(getString(R.string.intent_recalibrate_key), intent.getStringExtra(getString(R.string.intent_recalibrate_key)))
            val mainFragment: Fragment = MainFragment()
            mainFragment.arguments = bundle
            val fm = supportFragmentManager
            val ft: FragmentTransaction = fm.beginTransaction()
            // The MainFragment is added over the current content, not in place of it, and is
            // recorded on the back stack as "iNeck Main". The popBackStack calls in the back paths
            // above can then remove it.
            ft.add(R.id.bottom_nav_frame, mainFragment)
            ft.addToBackStack("iNeck Main")
            ft.commit()
        }
    }
}
