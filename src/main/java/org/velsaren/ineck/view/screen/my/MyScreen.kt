/*
 * Builds the profile screen as one vertically scrolling Compose column: a header with avatar and
 * name, a membership banner whose wording and style depend on the user's VIP fields and the
 * current locale, two time cards, a list of navigation rows and a logout button. MyScreen reads
 * the imported user value and the time counters from MainViewModel and passes them down into the
 * private Header and the public Item and TimeItem building blocks. Logout takes two steps. The
 * button sets a visibility flag in viewModel.myScreen, and the collected flag then shows
 * LogoutTipsDialog. Confirming calls onLogoutClick before clearing the flag. After the layout, the
 * screen can also raise the view model's tail-membership flag once online time passes the trial
 * limit.
 */
package org.velsaren.ineck.view.screen.my

import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.angles.User
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.TimeUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.view.custom.AIHDialog
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.custom.ActionBar
import org.velsaren.ineck.view.screen.TailMembershipFinishDialog
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.user
import java.util.Locale

/**
 * Everything shown is read from viewModel and the imported user on each composition. Any
 * recomposition therefore re-selects the banner branch and the time labels.
 */
@Composable
fun MyScreen(viewModel: MainViewModel) {
    // The flag is collected as Compose state, so flipping it in viewModel.myScreen recomposes this
    // function and shows or hides LogoutTipsDialog at the bottom.
    val isVisibleLogoutTipDialog by viewModel.myScreen.isVisibleLogoutTipDialog.collectAsState()
    // verticalScroll lets the column grow past the screen height. All children are laid out
    // together, not lazily.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        ActionBar(title = stringResource(id = R.string.my_profile), backgroundColor = Color.White)

        Spacer(modifier = Modifier.height(1.dp))

        // The Modifier is passed positionally. The user argument is the imported user, not
        // Header's default User().
        Header(Modifier, user)

        Spacer(modifier = Modifier.height(6.dp))
        // Chooses one of four banner cases in order. First, VIP with vipActiveTime above 3 * 24 *
        // 60 * 60 = 259200. Second, VIP with 259200 or less. Third, non-VIP with memberTrial true.
        // Fourth, non-VIP without it. Example: vipStatus true with vipActiveTime 259200 falls into
        // the second case and shows renew_now, while 259201 shows my_member. Each case then picks
        // a Zh or En variant.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 🥇根据用户身份和 VIP 状态动态显示 UI
            if (user.vipStatus && user.vipActiveTime > 3 * 24 * 60 * 60) {
                // VIP 会员
                if (currentLocale == Locale.CHINESE) {
                    // Locale.equals compares language, country and variant. This branch is
                    // therefore taken only when currentLocale equals Locale.CHINESE exactly
                    // (language zh, no country). A locale such as zh_CN goes to the En variant.
                    VipMessageZhGold(
                        vipHelloString = stringResource(R.string.hi_a_member_of_aiSpine),
                        vipDescriptionString = "~",
                        nextDescriptionString = stringResource(R.string.my_member),
                        onclick = MyScreenMyScreenClosure1x1x1
                    )
                } else {
                    // Uses the same texts as the Zh call above; only the composable differs. The
                    // my_member link text shows while vipActiveTime is above 259200.
                    VipMessageEnGold(
                        vipHelloString = stringResource(R.string.hi_a_member_of_aiSpine),
                        vipDescriptionString = "~",
                        nextDescriptionString = stringResource(R.string.my_member),
                        onclick = MyScreenMyScreenClosure1x1x2
                    )
                }
            } else if (user.vipStatus && user.vipActiveTime <= 3 * 24 * 60 * 60) {
                // 会员剩余时长 3 天内
                if (currentLocale == Locale.CHINESE) {
                    // Renewal case: vipStatus is true but vipActiveTime is at most 259200, which
                    // includes zero and negative values. The link text switches to renew_now.
                    VipMessageZhGold(
                        vipHelloString = stringResource(R.string.hi_a_member_of_aiSpine),
                        vipDescriptionString = "~",
                        nextDescriptionString = stringResource(R.string.renew_now),
                        onclick = MyScreenMyScreenClosure1x1x3
                    )
                } else {
                    VipMessageEnGold(
                        vipHelloString = stringResource(R.string.hi_a_member_of_aiSpine),
                        vipDescriptionString = "~",
                        nextDescriptionString = stringResource(R.string.renew_now),
                        onclick = MyScreenMyScreenClosure1x1x4
                    )
                }
            } else if (!user.vipStatus && user.memberTrial) {
                // Non-VIP users with memberTrial true get the silver banner with open_immediately
                // as the link text. Each branch passes its own onClick handler.
                if (currentLocale == Locale.CHINESE) {
                    VipMessageNoVipZhSliver(
                        vipHelloString = stringResource(R.string.hi_become_a_member_of_aiSpine),
                        vipDescriptionString = stringResource(R.string.open_a_healthy_life),
                        nextDescriptionString = stringResource(R.string.open_immediately),
                        onClick = MyScreenMyScreenClosure1x1x5
                    )
                } else {
                    VipMessageNoVipEnSliver(
                        vipHelloString = stringResource(R.string.hi_become_a_member_of_aiSpine),
                        vipDescriptionString = stringResource(R.string.open_a_healthy_life),
                        nextDescriptionString = stringResource(R.string.open_immediately),
                        onClick = MyScreenMyScreenClosure1x1x6
                    )
                }
            } else {
                // Covers every remaining user, which after the branches above means vipStatus
                // false and memberTrial false. The link text becomes free_trial.
                if (currentLocale == Locale.CHINESE) {
                    VipMessageNoVipZhSliver(
                        vipHelloString = stringResource(R.string.hi_become_a_member_of_aiSpine),
                        vipDescriptionString = stringResource(R.string.open_a_healthy_life),
                        nextDescriptionString = stringResource(R.string.free_trial),
                        onClick = MyScreenMyScreenClosure1x1x7
                    )
                } else {
                    VipMessageNoVipEnSliver(
                        vipHelloString = stringResource(R.string.hi_become_a_member_of_aiSpine),
                        vipDescriptionString = stringResource(R.string.open_a_healthy_life),
                        nextDescriptionString = stringResource(R.string.free_trial),
                        onClick = MyScreenMyScreenClosure1x1x8
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        // The two time cards share the row through equal 0.44 weights with a 10dp spacer between
        // them. Weights are proportional, so each card gets half of the width left after the
        // spacer.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The label depends on onlineTime compared with trialTimeLimit. Below the limit it
            // shows count_member_time; at or above it, online_time. Example: with a limit of 100
            // and onlineTime 100, the card already reads online_time.
            TimeItem(
                modifier = Modifier.weight(0.44f),
                tag = if (viewModel.onlineTime < viewModel.trialTimeLimit) {
                    localeResources.getString(R.string.count_member_time)
                } else {
                    localeResources.getString(R.string.online_time)
                },
                unit = localeResources.getString(R.string.time_day),
                time = viewModel.onlineTime,
            )
            Spacer(modifier = Modifier.size(10.dp))

            // Practice time uses the same day unit label and feeds exerciseTime through the same
            // day-plus-remainder formatting.
            TimeItem(
                modifier = Modifier.weight(0.44f),
                tag = localeResources.getString(R.string.practice_time),
                unit = localeResources.getString(R.string.time_day),
                time = viewModel.exerciseTime,
            )
        }

        Spacer(modifier = Modifier.height(6.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The first row rounds only its top corners and the last row only its bottom corners.
            // Rows between use Item's default RectangleShape, so the stacked white backgrounds
            // read as one card with 6dp corners.
            Item(
                R.drawable.img_my_attention,
                stringResource(id = R.string.my_attention),
                shape = RoundedCornerShape(
                    topStart = 6.dp,
                    topEnd = 6.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                ),
                onClick = MyScreenMyScreenClosure1x3x1
            )
            Item(
                R.drawable.img_my_record,
                stringResource(id = R.string.pain_neural_record),
                onClick = MyScreenMyScreenClosure1x3x2
            )

            Item(
                R.drawable.img_my_odi,
                stringResource(id = R.string.health_scale),
                onClick = MyScreenMyScreenClosure1x3x3
            )

            Item(
                drawableId = R.drawable.img_my_setting,
                title = stringResource(id = R.string.set_up_the_device),
                subContent = {

                },
                onClick = MyScreenMyScreenClosure1x3x4
            )

            // This title is chosen from currentLocale.language, which matches any zh locale. The
            // Locale.CHINESE equality used elsewhere on this screen is narrower.
            Item(
                drawableId = R.drawable.my_setting_devices,
                title = if ("zh" == currentLocale.language) "第三方数据源" else "Third-party data sources",
                onClick = MyScreenMyScreenClosure1x3x5
            )

            // LocalContext.current is read here in composable scope because the onClick lambda
            // below is not composable and cannot read a CompositionLocal.
            val context = LocalContext.current
            // Opens the site in whichever app handles ACTION_VIEW for the parsed address. The
            // address is picked by the same Locale.CHINESE equality as the banner.
            Item(
                drawableId = R.drawable.img_my_website,
                title = stringResource(R.string.aih_net),
                onClick = {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                if (currentLocale == Locale.CHINESE) {
                                    "https://www.vendor-cn.example/"
                                } else {
                                    "https://medical.vendor.example/"
                                }
                            )
                        )
                    )
                }
            )

            Item(
                drawableId = R.drawable.img_my_help,
                title = stringResource(R.string.help_center),
                onClick = MyScreenMyScreenClosure1x3x7
            )

            Item(
                drawableId = R.drawable.ic_privacy,
                title = stringResource(R.string.privacy_security),
                onClick = MyScreenMyScreenClosure1x3x8
            )

            Item(
                drawableId = R.drawable.img_my_edition,
                title = stringResource(R.string.version_information),
                subContent = {

                },
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomStart = 6.dp,
                    bottomEnd = 6.dp
                ),
                onClick = MyScreenMyScreenClosure1x3x9
            )

            // This only shows the confirmation dialog by setting the flag. The logout call itself
            // runs in LogoutTipsDialog's confirm handler, which then clears the flag.
            AIHOutlinedButton(
                text = stringResource(id = R.string.logout),
                onClick = {
                    viewModel.myScreen.changeIsVisibleLogoutTipDialog(true)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 50.dp, top = 20.dp, end = 50.dp)
                    .height(42.dp),
                borderColor = Color(0xFF333333),
                fontSize = 18.sp
            )
        }
    }

    //点击退出按钮弹框
    LogoutTipsDialog(
        isVisible = isVisibleLogoutTipDialog,
        onConfirmEvent = {
            viewModel.myScreen.onLogoutClick()
            viewModel.myScreen.changeIsVisibleLogoutTipDialog(false)
        },
        onDismissEvent = {
            viewModel.myScreen.changeIsVisibleLogoutTipDialog(false)
        }
    )

    // Receives the same viewModel whose isShowTailMembershipFinishedDialog field may be set just
    // below.
    TailMembershipFinishDialog(viewModel = viewModel)

    // SPUtil.getBoolean defaults to false, so a missing key counts as not yet shown. The time
    // check is strict: onlineTime equal to trialTimeLimit does not raise the flag, even though the
    // time card already labels it online_time.
    if (!SPUtil.getBoolean("showTrailMembershipFinishedDialog", false) &&
        viewModel.onlineTime > viewModel.trialTimeLimit
    ) {
        // The assignment happens during composition, so it repeats on every recomposition while
        // the condition holds. This code only ever sets it to true.
        viewModel.isShowTailMembershipFinishedDialog = true
    }
}

/**
 * Profile header row, in order: avatar with an optional VIP badge, user name, an optional VIP
 * icon, and a personal_data link pushed to the far end. Taps anywhere on the 90dp row go to
 * MyScreenHeaderClosure1x1.
 */
@Composable
private fun Header(
    modifier: Modifier = Modifier,
    user: User = User(),
) {
    // pointerInput comes before background and padding in the chain, so the tap area covers the
    // full row including its padding.
    Row(
        modifier = Modifier
            .height(90.dp)
            .fillMaxWidth()
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = MyScreenHeaderClosure1x1
                )
            }
            .background(Color.White)
            .padding(start = 18.dp, end = 23.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The 60dp box holds a 54dp centered avatar, leaving 3dp on each side. The 20dp VIP badge
        // aligned TopStart overlaps the avatar's upper-left corner.
        Box(modifier = Modifier.size(60.dp), contentAlignment = Alignment.TopStart) {
            // A remote photo is loaded only when it is non-blank and differs from three fixed
            // default-avatar addresses. Those defaults and a blank photo fall back to the bundled
            // header_2 drawable.
            if (
                user.photo.isNotBlank() &&
                user.photo != "https://vendor-profile-images.example/default_avatar.jpg" &&
                user.photo != "https://files.authing.co/authing-console/default-user-avatar.png" &&
                user.photo != "https://www.vendor.example/wp-content/uploads/2023/11/default-avatar.png"
            ) {
                // Crop scaling fills the 54dp square while keeping the image's aspect ratio.
                AsyncImage(
                    model = user.photo,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(54.dp)
                        .border(BorderStroke(2.dp, Color(0x70CECECE)), CircleShape)
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.header_2),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(54.dp)
                        .border(BorderStroke(2.dp, Color(0x70CECECE)), CircleShape)
                )
            }
            // The badge is emitted after the avatar inside the Box, so it draws on top of it.
            if (user.vipStatus) {
                Image(
                    painter = painterResource(id = R.drawable.vip_status_header),
                    contentDescription = "会员图标",
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .size(20.dp)
                )
            }
        }

        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = user.name,
            color = Color(0xFF444444),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
        )

        // A second VIP marker appears beside the name. Both markers depend only on vipStatus, not
        // on vipActiveTime.
        if (user.vipStatus) {
            Image(
                painter = painterResource(id = R.drawable.ic_vip),
                contentDescription = "vip",
                modifier = Modifier
                    .padding(start = 6.dp)
                    .size(24.dp)
            )
        }

        // The weighted spacer takes all remaining width, pushing the personal_data link to the end
        // of the row.
        Spacer(modifier = Modifier.weight(1f))

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(id = R.string.personal_data),
                color = Color(0xFF1E4BDF),
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.width(3.dp))
            Icon(
                painter = painterResource(id = R.drawable.img_next),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Color(0xFF999999)
            )
        }

    }
}

/**
 * 退出登录的提示框
 */
@Composable
private fun LogoutTipsDialog(
    isVisible: Boolean,
    onConfirmEvent: () -> Unit,
    onDismissEvent: () -> Unit,
) {
    // The dialog is composed only while isVisible is true or an enter or exit transition is still
    // running.
    AnimatedVisibility(visible = isVisible) {
        // onDismissEvent serves both the dialog's dismiss request and the content builder.
        // MyScreenLogoutTipsDialogClosure1x1 receives both callbacks, and the value it returns is
        // invoked at once to emit the content.
        AIHDialog(
            onDismissRequest = onDismissEvent,
            content = { MyScreenLogoutTipsDialogClosure1x1(
                onDismissEvent = onDismissEvent,
                onConfirmEvent = onConfirmEvent
            )() }
        )
    }
}

/**
 * Declared on ColumnScope, so it can only be placed inside a Column. Each call emits two children:
 * the 50dp row and an AIHDivider under it, so the last row of a list is also followed by a
 * divider.
 */
@Composable
fun ColumnScope.Item(
    @DrawableRes drawableId: Int,
    title: String,
    subContent: @Composable () -> Unit = {},
    shape: Shape = RectangleShape,
    onClick: () -> Unit = {},
) {
    // The shape is applied only to the white background, so rounded corners affect the fill while
    // the tap area stays the full rectangular row.
    Row(
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .pointerInput(Unit) {
                // Keyed on Unit, so the gesture detector starts once and is not restarted when the
                // row recomposes.
                detectTapGestures(
                    onTap = {
                        onClick()
                    }
                )
            }
            .background(Color.White, shape = shape),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(modifier = Modifier.width(10.dp))
        Image(
            painter = painterResource(id = drawableId),
            contentDescription = null,
            modifier = Modifier.size(22.dp)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = title,
            color = Color(0xFF444444),
            fontSize = 18.sp,
        )
        // The weighted spacer pushes subContent and the arrow to the end. subContent sits between
        // it and the 9dp gap before the arrow.
        Spacer(modifier = Modifier.weight(1f))
        subContent()
        Spacer(modifier = Modifier.width(9.dp))
        Icon(
            painter = painterResource(id = R.drawable.img_next),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = Color(0xFF999999)
        )
        Spacer(modifier = Modifier.width(10.dp))
    }
    AIHDivider(modifier = Modifier.padding(horizontal = 10.dp))
}

/**
 * Shows a duration as a large whole-day count, the unit text and the part left over within the
 * day, with the tag underneath. time is split with % 86400, seconds per day, matching the
 * seconds-based formatter used for the remainder.
 */
@Composable
fun TimeItem(
    modifier: Modifier = Modifier,
    tag: String,
    unit: String,
    time: Long,
) {
    val tagString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = Color(0xFF666666), 14.sp, FontWeight.Medium)) {
            append(tag)
        }
    }
    val dayString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = Color(0xFF2B56D7), 20.sp, FontWeight.Medium)) {
            append(TimeUtil.getDay(time))
        }
    }
    val unitString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = Color(0xFF2B56D7), 12.sp, FontWeight.Medium)) {
            append(" $unit")
        }
    }
    // Only the remainder after whole days is formatted. Example: time 90061 gives 90061 % 86400 =
    // 3661 seconds for convertSecondsToStandardString. Kotlin's % keeps the sign of time, so a
    // negative time yields a negative remainder. The remainder's magnitude is below 86400, so
    // toInt never overflows.
    val detailTimeString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = Color(0xFF2B56D7), 14.sp, FontWeight.Medium)) {
            append(" ${TimeUtil.convertSecondsToStandardString((time % 86400).toInt())}")
        }
    }

    // The Card fills the width that the caller's weighted modifier grants. The clip and white
    // background give it 6dp rounded corners.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(Color.White)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The three styled strings are concatenated into one Text, so the day count, unit and
            // remainder share a single line, each at its own size.
            Text(
                text = dayString + unitString + detailTimeString,
                modifier = Modifier.padding(top = 5.dp)
            )
            Text(
                text = tagString,
                modifier = Modifier.padding(top = 5.dp)
            )
        }
    }
}
