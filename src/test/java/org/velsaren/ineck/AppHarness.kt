package org.velsaren.ineck

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.auth0.android.management.UsersAPIClient
import java.time.Duration
import java.util.Locale
import org.robolectric.Shadows.shadowOf
import org.velsaren.ineck.model.SPConstant
import org.velsaren.ineck.model.angles.User
import org.velsaren.ineck.stubs.backend.BackendStub
import org.velsaren.ineck.stubs.backend.auth0NetworkingClient
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.saveToLocal
import org.velsaren.ineck.util.token
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.viewmodel.user

/**
 * Test harness: one backend stand-in per test JVM, the app's settings pointed at it, a clean app state
 * before each test, and the app launched as the program starts it (MainActivity through the real Application).
 */
object AppHarness {
    /**
     * Started on first use and shared by every test in this JVM; it is never stopped here.
     */
    val stub: BackendStub by lazy { BackendStub.start() }

    /**
     * The scenario launched last, which the next reset stops.
     */
    private var last: ActivityScenario<MainActivity>? = null

    /** Before each test: settings point at the stand-in; nobody signed in; no local data; intro seen. */
    fun reset(firstStart: Boolean = false, inChina: Boolean = false) {
        // the last test's activity loses its composition and stops; it is not destroyed, since
        // MainActivity.onDestroy would cancel the app-wide AppCoroutineScope for the rest of this JVM
        runCatching {
            // A failure while stopping an earlier scenario must not stop the reset.
            last?.onActivity { it.findViewById<ViewGroup>(android.R.id.content)?.removeAllViews() }
            last?.moveToState(Lifecycle.State.CREATED)
        }
        // Everything is cleared before the stub's addresses are written, so no earlier test's URL
        // or login survives.
        SPUtil.clear()
        userSP.edit().clear().commit()
        SPUtil.putString(SPConstant.BASE_URL, stub.baseUrl)
        // the Authing stand-in reads the current Application's own "setup" file
        baseApplication.getSharedPreferences("setup", 0).edit().putString(SPConstant.BASE_URL, stub.baseUrl).commit()
        SPUtil.putString(SPConstant.AUTH0_DOMAIN, stub.auth0Domain)
        // The default false means the intro counts as seen, so the splash goes on to login or
        // main.
        SPUtil.putBoolean(SPConstant.IS_FIRST_START, firstStart)
        // Auth0 calls go to the stub, and no stored credentials carry over between tests.
        auth0Account.networkingClient = stub.auth0NetworkingClient()
        auth0CredentialsManager.clearCredentials()
        isInChina = inChina
        currentLocale = Locale.ENGLISH
        user = User()
        token = ""
        database.clearAllTables()
    }

    /**
     * A registered international user, signed in as the app keeps one after its Auth0 sign-in: credentials in
     * the credentials manager, the access token as the backend token, the profile saved locally and
     * SP "islogin". [height] 0 leaves the profile unfilled (first profile entry pending).
     */
    fun signIn(email: String = "user${System.nanoTime()}@example.com", password: String = "Passw0rd!",
               name: String = "Tester", height: Double = 172.0, weight: Double = 66.0): String {
        // The user must exist on the stub before the login can succeed.
        val id = stub.createUser("auth0", email, password, name)
        val credentials = auth0ApiClient.login(email, password, "Username-Password-Authentication").execute()
        auth0CredentialsManager.saveCredentials(credentials)
        // Only a positive height writes the metadata. With 0 the server profile stays empty, and
        // sign-in then leads to the first profile entry.
        if (height > 0) {
            UsersAPIClient(auth0Account, credentials.accessToken)
                .updateMetadata(id, mapOf("height" to height.toString(), "weight" to weight.toString(), "name" to name))
                .execute()
        }
        // The token is kept both in memory and in SP, as a real sign-in leaves it.
        token = credentials.accessToken
        SPUtil.putString(SPConstant.TOKEN, token)
        SPUtil.putBoolean(SPConstant.IS_LOGIN, true)
        User(uuid = id, email = email, name = name, height = height, weight = weight).saveToLocal()
        return id
    }

    /** Starts the app and waits until the splash has handed on to another route. */
    fun launch(compose: ComposeTestRule): ActivityScenario<MainActivity> {
        // The scenario is remembered so the next reset can stop it.
        val scenario = ActivityScenario.launch(MainActivity::class.java).also { last = it }
        // The method returns only once the splash has left, so callers start on login, main or the
        // intro.
        waitForRoute(compose) { it != Screen.Splash.route }
        return scenario
    }

    val route: String? get() = navController.currentDestination?.route

    /** Waits until [done] holds: network calls run on real threads, the app's delays on the test clock. */
    fun waitUntil(compose: ComposeTestRule, timeoutMs: Long = 10_000, done: () -> Boolean) {
        // The timeout counts wall-clock time. Each round moves real time, the looper and the
        // compose clock about 20 ms, so 10 s is roughly 500 rounds.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; route=${runCatching { route }.getOrNull()}" }
            Thread.sleep(20)
            Snapshot.sendApplyNotifications() // as Compose's snapshot manager does, should its dispatch have been dropped
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            compose.mainClock.advanceTimeBy(20)
        }
    }

    /**
     * An exception while reading the route counts as "not yet" and does not fail the wait.
     */
    fun waitForRoute(compose: ComposeTestRule, timeoutMs: Long = 10_000, accept: (String?) -> Boolean) =
        waitUntil(compose, timeoutMs) { runCatching { accept(route) }.getOrDefault(false) }
}
