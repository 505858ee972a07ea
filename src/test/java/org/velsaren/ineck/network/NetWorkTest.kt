/*
 * Runs the app's NetWork helpers and apiService calls against AppHarness.stub. It checks that
 * posted records come back in their histories, that usage time is summed on the server, that a
 * call without a token is refused, and that a bad email gets the error envelope. signedIn must run
 * first, since it sets the global token and user the requests carry. sent wraps each Call so the
 * test knows when NetWork's own callback has finished. await then polls, idling the main looper so
 * posted callbacks run.
 */
package org.velsaren.ineck.network

import android.os.Looper
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.model.TimeStamp
import org.velsaren.ineck.model.angles.NeckPain
import org.velsaren.ineck.model.angles.ToEmail
import org.velsaren.ineck.model.angles.User
import org.velsaren.ineck.model.vitalsigns.HeartRate
import org.velsaren.ineck.util.getTimeInSecond
import org.velsaren.ineck.util.token
import org.velsaren.ineck.viewmodel.user
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/** The app's network client (NetWork over apiService) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetWorkTest {
    @Before
    fun setUp() = AppHarness.reset()

    /**
     * Creates a user in the stub with a unique email, then puts its token and id into the app's
     * globals.
     */
    private fun signedIn(): String {
        val id = AppHarness.stub.createUser("auth0", "n${System.nanoTime()}@example.com", "Passw0rd!", "N")
        token = AppHarness.stub.tokenFor(id)
        user = User(uuid = id)
        return id
    }

    /** The last 30 days up to tomorrow, in the epoch seconds the history screens ask for. */
    private val from = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -30) }.getTimeInSecond()
    /**
     * Epoch seconds from 30 days ago to tomorrow, so records posted now fall inside the range.
     */
    private val to = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.getTimeInSecond()

    /**
     * Polls every 10 ms and idles the main looper each time so callbacks posted there can run;
     * fails with "no answer" after 10 s.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no answer" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Hands [call] to [send] (the app's NetWork) and waits until NetWork has handled the answer. */
    private fun <T> sent(call: Call<T>, send: (Call<T>) -> Unit) {
        var handled = false
        // A delegating Call whose enqueue wraps the callback. handled is set only after NetWork's
        // callback returns, so await waits for NetWork to finish handling the response, not merely
        // for it to arrive.
        send(object : Call<T> by call {
            override fun enqueue(callback: Callback<T>) = call.enqueue(object : Callback<T> {
                override fun onResponse(c: Call<T>, r: Response<T>) = callback.onResponse(c, r).also { handled = true }
                override fun onFailure(c: Call<T>, t: Throwable) = callback.onFailure(c, t).also { handled = true }
            })
        })
        await { handled }
    }

    private fun <T> body(call: Call<T>): T {
        var out: T? = null
        sent(call) { NetWork.enqueueBody(it) { body -> out = body } }
        // out is still null if NetWork never passed a body, and the !! then fails the test.
        return out!!
    }

    @Test
    fun postedRecordsComeBackInTheirHistories() {
        val id = signedIn()
        body(apiService.postNeckPain(neckPain = NeckPain(balance = 0, hand = 3, muscle = 2, neck = 4, numb = 1)))
        val pain = body(apiService.getNeckPainHistory(from_date = from, to_date = to))
        // A code of 1 marks success in the envelope, and the single record must carry the posted
        // values and the user's id.
        assertEquals(1, pain.code)
        val p = pain.data.single()
        assertEquals(listOf(id, 0, 3, 2, 4, 1), listOf(p.uuid, p.balance, p.hand, p.muscle, p.neck, p.numb))

        assertEquals(1, body(apiService.postHeartRate(HeartRate(72))).code)
        val rates = body(apiService.getHistoryOfHeartRate(from, to)).data.asJsonArray
        assertEquals(listOf(72), rates.map { it.asJsonObject["value"].asInt })

        // the usage-time upload (MainViewModel.postTimeStamp) adds up on the server
        var uploaded = 0
        // Two uploads, of 125 s and 10 s, so the server total must be 125 + 10 = 135.
        NetWork.postTimeStamp(TimeStamp(uuid = id, startTime = 1_700_000_000, endTime = 1_700_000_125, duration = 125)) { uploaded++ }
        NetWork.postTimeStamp(TimeStamp(uuid = id, startTime = 1_700_001_000, endTime = 1_700_001_010, duration = 10)) { uploaded++ }
        await { uploaded == 2 }
        assertEquals(135L, body(apiService.getUserUtilizationTime()).data.usageDuration)
    }

    @Test
    fun anUnauthenticatedCallIsRefusedAndNoSuccessCallbackRuns() {
        val id = signedIn()
        token = ""
        var failure: Throwable? = null
        // Only the failure callback records anything, and the error must be an HttpException with
        // code 401.
        sent(apiService.getInfo()) { NetWork.enqueue(it, { _, t -> failure = t }, { _, _ -> }) }
        assertEquals(401, (failure as HttpException).code())
        // the pain record's callback shows "added" and closes the screen: it must not run
        var called = false
        sent(apiService.postNeckPain(neckPain = NeckPain(neck = 5))) { NetWork.enqueueBody(it) { called = true } }
        // enqueueBody's block must not run for the refused post.
        assertFalse(called)

        token = AppHarness.stub.tokenFor(id)
        val pain = body(apiService.getNeckPainHistory(from_date = from, to_date = to))
        // With the token restored, the history is empty with code -1, so the refused post stored
        // nothing.
        assertEquals(-1, pain.code)
        assertTrue(pain.data.isEmpty())
    }

    @Test
    fun aBadBodyGetsTheErrorEnvelope() {
        signedIn()
        // ReportScreenEventImplSendToEmailClosure reads data: false -> "failed to send", true -> "sent"
        val refused = body(apiService.sendReportToEmail(from_date = from, to_date = to, toEmail = ToEmail("not an address")))
        // An invalid address gives code -1 with data false, and a valid one gives code 1 with data
        // true.
        assertEquals(-1 to false, refused.code to refused.data)
        val sent = body(apiService.sendReportToEmail(from_date = from, to_date = to, toEmail = ToEmail("me@example.com")))
        assertEquals(1 to true, sent.code to sent.data)
    }
}
