/*
 * Runs training sessions end to end: a photo programme stepped move by move through its
 * countdowns, a video programme played to its end, and a video downloaded and then played from the
 * download. After a session, the test reads the records the backend sums, through
 * ExerciseSteps.exerciseRecords, and checks counts and durations against the stub's programme
 * entry. Each test resets the harness in setUp and keeps the launched scenario. tearDown closes
 * that scenario.
 */
package org.velsaren.ineck.exercise

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.assertHasClickAction
import androidx.compose.ui.test.assertHasNoClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import androidx.media3.exoplayer.offline.Download
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.MainActivity
import org.velsaren.ineck.R
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.exoPlayer
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.service.VideoDownloadService
import org.velsaren.ineck.stubs.backend.Catalogue
import org.velsaren.ineck.util.finish
import org.velsaren.ineck.util.videoUtils.VideoDownloadUtil
import org.velsaren.ineck.viewmodel.TrainingDirections

/** Training a programme and its record, and the offline video download. */
@RunWith(RobolectricTestRunner::class)
class TrainingTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val steps = ExerciseSteps(compose)
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun setUp() = AppHarness.reset()

    @After
    fun tearDown() { scenario?.close() }

    @Test
    fun photoTrainingStepsThroughTheMovesAndPostsOneRecord() {
        AppHarness.signIn()
        // Must return code 1 before the app launches. The photo programme is picked by type alone,
        // and the user has to be a member when it is opened.
        assertEquals(1, apiService.postFreeTrial().execute().body()!!.code) // the member programme needs a member
        scenario = AppHarness.launch(compose)
        val photo = AppHarness.stub.programmes.first { it.type == "Image" }
        steps.openProgramme(photo.titleEn)
        steps.waitText(photo.descriptionEn)
        steps.click(steps.text(R.string.start))
        // Walks every move in order. The last move's button reads Finish; every other move's
        // button reads Next.
        photo.sections.forEachIndexed { i, move ->
            steps.waitText(move.titleEn)
            steps.waitText(move.descriptionEn)
            val button = if (i == photo.sections.lastIndex) "Finish" else "Next"
            // During the countdown, the label carries the remaining seconds and has no click
            // action. Advancing 4 s on both clocks, past the 3 s shown, leaves the plain label,
            // which is clickable.
            compose.onNodeWithText("$button(3s)").assertHasNoClickAction() // held for the countdown
            steps.advance(4_000)
            compose.onNodeWithText(button).assertHasClickAction()
            // On the second move only, the test goes back to the first move and returns. Each page
            // it lands on has its countdown awaited again, 4 s, before its button is clicked.
            if (i == 1) { // one step back and forth again
                steps.click("Previous")
                steps.waitText(photo.sections[0].titleEn)
                steps.advance(4_000)
                steps.click("Next")
                steps.waitText(move.titleEn)
                steps.advance(4_000)
            }
            steps.click(button)
        }
        steps.waitText("Congratulations on completing")
        // The record reaches the backend asynchronously, so the test polls until the programme's
        // material id appears among the summed records.
        AppHarness.waitUntil(compose) { steps.exerciseRecords().containsKey(photo.materialId) }
        val record = steps.exerciseRecords()[photo.materialId]!!
        // One session is recorded even though the user stepped back once. Its actual duration
        // equals the programme's listed duration.
        assertEquals(1, record.get("number_of_individual").asInt)
        assertEquals(photo.duration.toLong(), record.get("actual_duration_of_individual").asLong)
    }

    @Test
    fun videoTrainingPlaysToItsEndAndShowsInMyPractice() {
        AppHarness.signIn()
        scenario = AppHarness.launch(compose)
        // The first video that needs neither membership nor a device, so the plain signed-in user
        // can play it.
        val video = AppHarness.stub.programmes.first { it.type == "Video" && !it.membershipRequired && !it.devicesRequired }
        steps.openProgramme(video.titleEn)
        steps.waitText(video.descriptionEn)
        steps.click(steps.text(R.string.start))
        steps.waitText("Congratulations on completing") // the player reached the end of the media
        compose.onNodeWithText("My Practice").performClick()
        // The duration is in seconds and is shown as minutes and seconds; for example, 95 s gives
        // "Practice Time: 01:35".
        steps.waitText("Practice Time: %02d:%02d".format(video.duration / 60, video.duration % 60))
        assertEquals(1, steps.exerciseRecords()[video.materialId]!!.get("number_of_individual").asInt)
    }

    @Test
    fun trainingVideoIsDownloadedAndPlayedFromTheDownload() {
        // Nulls VideoDownloadUtil's non-final fields before anything uses it, so its download
        // manager is built again for this test's Application.
        steps.freshVideoDownloads()
        // online: the download manager waits for a validated network
        val connectivity = baseApplication.getSystemService(ConnectivityManager::class.java)!!
        // Marks the active network as validated, the condition the download manager waits for
        // before it downloads.
        val capabilities = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        AppHarness.signIn()
        scenario = AppHarness.launch(compose)
        val video = AppHarness.stub.programmes.first { it.type == "Video" && !it.membershipRequired && !it.devicesRequired }
        val url = AppHarness.stub.baseUrl + video.videoPath
        steps.openProgramme(video.titleEn)
        steps.click(steps.text(R.string.start))
        AppHarness.waitForRoute(compose) { it == TrainingDirections.route }
        // An empty media id shows that the first play streams from the network.
        assertEquals("", compose.runOnIdle { exoPlayer.currentMediaItem!!.mediaId }) // from the network
        // the page hands the video to the download service, which the system then starts with that intent
        val app = shadowOf(baseApplication)
        val isDownloadService = { i: android.content.Intent -> i.component?.className == VideoDownloadService::class.java.name }
        AppHarness.waitUntil(compose) { app.allStartedServices.any(isDownloadService) }
        // Robolectric only records the start, so the service is built and started by hand with the
        // recorded intent.
        Robolectric.buildService(VideoDownloadService::class.java, app.allStartedServices.first(isDownloadService)).create().startCommand(0, 1)
        val index = VideoDownloadUtil.getDownloadManager(baseApplication).downloadIndex
        // Downloads are keyed by the video's full URL, the stub's base URL joined with the video's
        // path.
        AppHarness.waitUntil(compose) { index.getDownload(url)?.state == Download.STATE_COMPLETED }
        // The downloaded byte count must equal the size of Catalogue.placeholderWav, the file the
        // stub serves.
        assertEquals(Catalogue.placeholderWav.size.toLong(), index.getDownload(url)!!.bytesDownloaded)
        // trained again, the player reads the downloaded copy
        compose.runOnIdle { finish() }
        AppHarness.waitForRoute(compose) { it != TrainingDirections.route }
        steps.click(steps.text(R.string.start))
        AppHarness.waitForRoute(compose) { it == TrainingDirections.route }
        // This time the media id is the download's key, the URL, so the player is reading the
        // downloaded copy.
        assertEquals(url, compose.runOnIdle { exoPlayer.currentMediaItem!!.mediaId })
    }
}
