/*
 * Drives the membership flows through the launched app against AppHarness's backend stub and
 * compares the stub's profile with the app's shared user object. The trial and order tests open
 * the membership centre and accept the agreement before ordering. The WeChat test injects pay
 * responses into WXPayEntryActivity itself and marks the stub's order paid between two of them.
 * The redemption and follow tests feed text to the QrCodeCamera stub, return the scan to the app,
 * and check the toast for each refused input.
 */
package org.velsaren.ineck.membership

import android.os.Bundle
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.AppHarness.route
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.stubs.device.qrcode.QrCodeCamera
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.viewmodel.user
import org.velsaren.ineck.wxapi.WXPayEntryActivity

/**
 * The membership centre's free trial, WeChat Pay, the redemption code and adding a
 * follow by QR code, each from its screen. Membership only ever comes from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipTest {
    /**
     * An empty rule: AppHarness.launch starts the activity, and the rule only reaches its
     * compositions.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AppHarness.reset()

    /** Accepts the membership agreement the way the page asks for it: pay without it, then agree in the dialog. */
    private fun orderWithAgreement() {
        // The first press shows the agreement dialog instead of ordering; the second press, after
        // agree, places the order.
        compose.onNodeWithText(text(R.string.open_immediately)).performClick()
        compose.onNodeWithText(text(R.string.agree)).performClick()
        compose.onNodeWithText(text(R.string.open_immediately)).performClick()
    }

    @Test
    fun theFreeTrialTurnsTheProfileMember() {
        val id = AppHarness.signIn()
        AppHarness.launch(compose)
        assertFalse(user.vipStatus)
        compose.openMembershipCenter()

        compose.onNodeWithText(text(R.string.open_immediately)).performClick()
        compose.onNodeWithText(text(R.string.agree)).assertExists() // nothing is ordered before the agreement
        assertFalse(profile(id).memberTrial)
        compose.onNodeWithText(text(R.string.agree)).performClick()
        compose.onNodeWithText(text(R.string.open_immediately)).performClick()

        // The trial returns to the main screen once the backend has granted it.
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }
        val remote = profile(id)
        assertTrue(remote.vipStatus && remote.memberTrial)
        assertTrue(user.vipStatus && user.memberTrial)
        // An equal end date shows that the local profile was refreshed from the server rather than
        // set by the app.
        assertEquals(remote.vipEndDate, user.vipEndDate)
        AppHarness.waitUntil(compose) { compose.onAllNodesWithText(text(R.string.hi_a_member_of_aiSpine)).fetchSemanticsNodes(false).isNotEmpty() }
    }

    /** WeChat's answer to a pay request, as WeChat opens the app's pay entry with it. */
    private fun wechatAnswers(errCode: Int) {
        // The response carries only the result code; the pay entry activity has to check it
        // against the bill itself.
        val resp = PayResp().apply { this.errCode = errCode }
        // The response is written into the bundle in the SDK's own format, with the token entry
        // added beside it.
        val bundle = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        // Sends the response as a start of WXPayEntryActivity in this app; under Robolectric this
        // only records the start.
        MMessageActV2.send(baseApplication, MMessageActV2.Args().apply {
            targetPkgName = baseApplication.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp"
            this.bundle = bundle
        })
        // Takes the recorded intent from the shadow application and creates the activity with it,
        // so its onCreate handles the response.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(baseApplication).nextStartedActivity).create()
        // Lets the compose UI settle on whatever the activity changed before the test checks it.
        compose.waitForIdle()
    }

    @Test
    fun anUnpaidWechatOrderLeavesTheMemberStateUnpaid() {
        // Resets again with inChina set, which replaces the plain reset done in setUp.
        AppHarness.reset(inChina = true)
        val id = AppHarness.signIn()
        AppHarness.launch(compose)
        compose.openMembershipCenter()
        compose.onNodeWithText("Monthly card member").performClick()
        orderWithAgreement()
        // The harness reports the route pattern with its placeholder, so the comparison uses the
        // "{index}" form.
        AppHarness.waitForRoute(compose) { it == Screen.PaymentScreen.route + "{index}" }

        compose.onNodeWithText(text(R.string.wechat_pay)).performClick()
        compose.onNodeWithText(text(R.string.submit)).performClick()
        // Waits for the stub to record the order; single below then fails if the user has more
        // than one.
        AppHarness.waitUntil(compose) { AppHarness.stub.orders().any { it.userId == id } }
        val order = AppHarness.stub.orders().single { it.userId == id }
        assertEquals("silver_1m", order.level)
        // no WeChat app answers: the order stays unpaid and so does the member state
        AppHarness.waitUntil(compose) { WXPayEntryActivity.wechatCallback != null }
        // Advances the compose clock 5 seconds; neither the order nor the member state may change
        // without an answer, and the payment screen stays.
        compose.mainClock.advanceTimeBy(5_000)
        assertFalse(order.paid)
        assertFalse(profile(id).vipStatus || user.vipStatus)
        assertEquals(Screen.PaymentScreen.route + "{index}", route)

        // a success answer is checked against the bill, which says unpaid
        wechatAnswers(BaseResp.ErrCode.ERR_OK)
        // An ERR_OK answer alone does not pay: the bill still says unpaid, so a failure toast
        // appears and membership is not granted.
        compose.waitForToast("支付失败")
        assertFalse(profile(id).vipStatus || user.vipStatus)

        // markPaid must report success for this order's trade number before the next answer is
        // sent.
        assertTrue(AppHarness.stub.markPaid(order.outTradeNo))
        wechatAnswers(BaseResp.ErrCode.ERR_OK)
        // With the bill now paid, the same answer returns to the main screen and the member level
        // matches the order's "silver_1m".
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }
        assertTrue(user.vipStatus)
        assertEquals("silver_1m", user.membershipName)
    }

    @Test
    fun aDeviceOrderShowsTheDevicePriceAsItsTotal() {
        AppHarness.signIn()
        AppHarness.launch(compose)
        compose.openMembershipCenter()
        compose.onNodeWithText(text(R.string.Wearable)).performClick()
        orderWithAgreement()
        AppHarness.waitForRoute(compose) { it == Screen.PaymentScreen.route + "{index}" }
        // the device's price, the goods total and the total; its count 1 beside the multiply sign only
        assertEquals(3, compose.onAllNodesWithText("￥599").fetchSemanticsNodes().size)
        assertEquals(1, compose.onAllNodesWithText("1").fetchSemanticsNodes().size)
    }

    private fun enterCode(code: String) {
        // onNode needs exactly one match, so the screen must have a single editable field.
        compose.onNode(hasSetTextAction()).performTextInput(code)
        compose.onNodeWithText("Redeem").performClick()
    }

    @Test
    fun aUsedCodeIsRefusedAndAValidOneGrantsMembership() {
        val id = AppHarness.signIn()
        AppHarness.launch(compose)
        // startScreen runs on the UI thread once compose is idle, then the test waits for the
        // route to arrive.
        compose.runOnIdle { startScreen(Screen.UseRedemptionCodeScreen.route) }
        AppHarness.waitForRoute(compose) { it == Screen.UseRedemptionCodeScreen.route }

        // shorter than 8 characters: refused before it reaches the backend
        enterCode("ABC")
        compose.onNodeWithText(text(R.string.confirm)).performClick()
        // A code this short is refused with a toast and never reaches the stub.
        compose.waitForToast("无效码,请重新输入")

        // a scanned text that mentions a code but holds none: refused as a wrong QR code
        grantCamera()
        // Sets the text that the stub camera will return on the next scan.
        QrCodeCamera.show("barcode 4006381333931")
        compose.onNodeWithContentDescription("scan icon").performClick()
        // Returns the started scanner's result to the app.
        compose.answerStartedActivity()
        compose.waitForToast(text(R.string.incorrect_format_of_QR_code))

        // a valid code, scanned from its QR code
        val (code, level) = AppHarness.stub.unusedRedemptionCodes().entries.first()
        QrCodeCamera.show("{\"code\":\"$code\"}")
        compose.onNodeWithContentDescription("scan icon").performClick()
        compose.answerStartedActivity()
        // substring is set because the confirmation text holds the prompt inside a longer string.
        compose.onNodeWithText(text(R.string.confirm_use_redemption_code), substring = true).assertExists()
        compose.onNodeWithText(text(R.string.confirm)).performClick()
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }
        assertTrue(user.vipStatus)
        assertEquals(level, profile(id).membershipName)
        // Kept to prove that the refused reuse leaves the end date unchanged.
        val end = profile(id).vipEndDate

        // the same code again: used, refused, the membership unchanged
        compose.runOnIdle { startScreen(Screen.UseRedemptionCodeScreen.route) }
        AppHarness.waitForRoute(compose) { it == Screen.UseRedemptionCodeScreen.route }
        enterCode(code)
        compose.onNodeWithText(text(R.string.confirm)).performClick()
        compose.waitForToast("Invalid or already used redemption code")
        assertEquals(end, profile(id).vipEndDate)
        // A refused code leaves the app on the redemption screen.
        assertEquals(Screen.UseRedemptionCodeScreen.route, route)
    }

    @Test
    fun aScannedFollowCodeAddsTheFollow() {
        // nanoTime makes the email unique for each run, so the new user cannot clash with one
        // already in the stub; the returned value is compared with uuids below.
        val friend = AppHarness.stub.createUser("authing", "doctor${System.nanoTime()}@example.com", "Passw0rd!", "Doctor")
        AppHarness.signIn()
        // Stores the flag the welcome screen sets when it is left, so the launch treats the
        // welcome as already seen.
        userSP.edit().putBoolean("StartedQuestionnaireWelcomeScreen", true).commit()
        AppHarness.launch(compose)
        compose.onNodeWithText(text(R.string.monitors)).performClick()
        grantCamera()

        // A plain web address is no follow code, so the app shows the wrong-format toast.
        QrCodeCamera.show("https://example.com/")
        compose.onNodeWithContentDescription(text(R.string.home_scan)).performClick()
        compose.answerStartedActivity()
        compose.waitForToast(text(R.string.incorrect_format_of_QR_code))

        // A follow code is the "provideruuid:" prefix followed by the user's uuid.
        QrCodeCamera.show("provideruuid:$friend")
        compose.onNodeWithContentDescription(text(R.string.home_scan)).performClick()
        compose.answerStartedActivity()
        compose.onNodeWithText(text(R.string.confirm)).performClick()
        compose.waitForToast(text(R.string.addattention_success))
        // The follow list must hold exactly the scanned user and nothing else.
        val following = apiService.getFollows().execute().body()!!.data.following_list
        assertEquals(listOf(friend), following.map { it.uuid })
    }
}
