/*
 * Builds the report page from state held on viewModel.reportScreen: a header action icon, a
 * pull-to-refresh body, a week/month calendar panel and an email bottom dialog. Picking a day in
 * the calendar replaces dayCalendarState.selectedDay, and a LaunchedEffect keyed on that value
 * calls onDaySelectedChanged to load data for the new day. The remaining composables are cards
 * that only render day, week and month figures from the model objects passed to them. Their only
 * local state is a popup flag and an integer height in the PROMIS and ODI bars, where a
 * question-mark icon toggles an explanation popup.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.constraintlayout.compose.ConstraintLayout
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.velsaren.ineck.R
import org.velsaren.ineck.model.angles.AnglesHandle
import org.velsaren.ineck.model.angles.BackPain
import org.velsaren.ineck.model.angles.ChartPoint
import org.velsaren.ineck.model.angles.Mean
import org.velsaren.ineck.model.angles.NeckPain
import org.velsaren.ineck.model.angles.RecordScales
import org.velsaren.ineck.model.angles.SummaryValue
import org.velsaren.ineck.ui.theme.Sizes
import org.velsaren.ineck.util.copy
import org.velsaren.ineck.util.date
import org.velsaren.ineck.util.month
import org.velsaren.ineck.view.custom.AIHBottomDialog
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHCard
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.custom.AIHTextField
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.custom.WeekMonthCalendarShowPanel
import org.velsaren.ineck.view.custom.refreshlayout.AIHRefreshLayout
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.impl.ReportScreenEventImpl

/**
 * 报告页面
 */
@Composable
fun ReportScreen(viewModel: MainViewModel) {
    // This scope belongs to the composition and is cancelled when ReportScreen leaves it. It is
    // shared by the refresh callback and by the calendar panel's onReCompose, so coroutines
    // started from either one end with the screen.
    val coroutineScope = rememberCoroutineScope()
    // The value is collected as Compose State, so every update to the flow recomposes the calendar
    // panel. The panel's select and dismiss callbacks below both write false to this same flow.
    val isWeekMonthCalendarVisible = viewModel.reportScreen.isWeekMonthCalendarVisible.collectAsState()
    // This flag makes a round trip: it is read into the panel as isBackSelected, and
    // onBackSelectedEvent writes whatever value the panel reports back into the same flow.
    val isBackToSelectCalendarSignal = viewModel.reportScreen.isBackToSelectCalendarSignal.collectAsState()

    // The header icon's pointerInput is keyed on Unit, so its gesture block starts once and is not
    // restarted on recomposition. The block keeps the viewModel it captured when it was first
    // composed.
    BasePageView(
        title = stringResource(id = R.string.report),
        headerColor = Color.White,
        headerContent = {
            // 发送报告
            Icon(
                painter = painterResource(id = R.drawable.img_report_download),
                contentDescription = stringResource(id = R.string.report_sent_to_doctor_in_email),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = Sizes.actionHorizontalPadding)
                    .size(24.dp)
                    .pointerInput(Unit, ReportScreenReportScreenClosure2x1(viewModel)),
                tint = Color.White
            )
        },
        background = `ComposableSingletons$ReportScreenKt`.lambda_1,
        statusBarDarkContentEnabled = false
    ) {
        // The refresh state lives on reportScreen rather than in this composable, so it survives
        // recomposition. The onRefresh closure receives the composition-scoped coroutineScope
        // together with viewModel.
        AIHRefreshLayout(
            state = viewModel.reportScreen.refreshState,
            onRefresh = ReportScreenReportScreenClosure3x1(coroutineScope, viewModel),
            indicator = { ReportScreenReportScreenClosure3x2(viewModel)() },
            content = ReportScreenReportScreenClosure3x3(viewModel)
        )
    }

    // 选中日期变化时加载日、周数据
    LaunchedEffect(viewModel.reportScreen.dayCalendarState.selectedDay) {
        // The effect runs on first composition, which performs the initial load, and runs again
        // whenever selectedDay stops being equal to its previous value. Any effect still running
        // is cancelled first. The calendar panel's onSelectedEvent assigns a new GregorianCalendar
        // instead of mutating the old one, and that new object is what changes the key. It also
        // converts the panel's 1-based month to Calendar's 0-based month: currentMonth 3 with date
        // 15 becomes GregorianCalendar(year, 2, 15), which is 15 March.
        viewModel.reportScreen.onDaySelectedChanged()
    }

    // 周日历
    WeekMonthCalendarShowPanel(
        isVisible = isWeekMonthCalendarVisible,
        isBackSelected = isBackToSelectCalendarSignal,
        selectDay = viewModel.reportScreen.dayCalendarState.selectedDay,
        today = viewModel.reportScreen.today,
        onSelectedEvent = { unit ->
            viewModel.reportScreen.dayCalendarState.selectedDay =
                GregorianCalendar(unit.currentYear, unit.currentMonth - 1, unit.date)
            viewModel.reportScreen.isWeekMonthCalendarVisible.update { false }
        },
        onBackSelectedEvent = { isBackSelected ->
            viewModel.reportScreen.isBackToSelectCalendarSignal.update { isBackSelected }
        },
        onDismissEvent = {
            viewModel.reportScreen.isWeekMonthCalendarVisible.update { false }
        },
        onReCompose = {
            coroutineScope.launch(block = ReportScreenReportScreenClosure7x1(viewModel))
        }
    )

    // The email dialog draws nothing unless reportScreen.sendEmailDialogVisible is true, so it is
    // safe to compose it on every pass.
    SendEmailBottomDrawer(viewModel.reportScreen)
}

/**
 * 发送报告到邮箱
 */
@Composable
fun SendEmailBottomDrawer(reportImpl: ReportScreenEventImpl) {
    // Dismissing the dialog writes false to the same flag that gates it here. The field value, the
    // send action and the image action all act on the same reportImpl instance.
    if (reportImpl.sendEmailDialogVisible) {
        AIHBottomDialog(onDismissRequest = { reportImpl.sendEmailDialogVisible = false }) {
            // The 30dp horizontal padding gives the text field and both buttons the same inset.
            // Each of them fills the remaining width at a height of 44dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp, vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.report_sent_to_doctor_in_email),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The field shows reportImpl.email, and each edit goes through the closure built
                // around reportImpl. KeyboardType.Email only selects the soft keyboard layout; it
                // does not check the text that is entered.
                AIHTextField(
                    value = reportImpl.email,
                    onValueChange = ReportScreenSendEmailBottomDrawerClosure2x1x1(reportImpl),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    keyboardType = KeyboardType.Email,
                    placeholder = stringResource(id = R.string.please_enter_email_account)
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The send action gets the whole reportImpl object, so it can read the email typed
                // above at the moment of the click.
                AIHButton(
                    text = stringResource(id = R.string.send_report),
                    onClick = ReportScreenSendEmailBottomDrawerClosure2x1x2(reportImpl),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The outlined button has the same width and height as the send button but is
                // visually secondary. Its closure is also given reportImpl.
                AIHOutlinedButton(
                    text = stringResource(id = R.string.createReportImage),
                    onClick = ReportScreenSendEmailBottomDrawerClosure2x1x3(reportImpl),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                )
            }
        }
    }
}

/**
 * 日/周的角度报告
 */
@Composable
fun AngleReport(periodIndex: Int, angleData: AnglesHandle) {
    // A periodIndex of 0 selects the today summaries. Any other value, not only 1, selects the
    // week summaries.
    val summary = stringArrayResource(
        id = if (periodIndex == 0) R.array.report_status_summary_today else R.array.report_status_summary_week
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 14.dp)
    ) {
        // body_posture_state is a 1-based index into the summary array. For example, state 2 shows
        // summary[1]. A state of 0, a negative state, or one past the end of the array shows an
        // empty string instead of throwing.
        Text(
            text = summary.getOrElse(angleData.body_posture_state - 1) { "" },
            color = Color(0xFF333333),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(14.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Three value/title columns are spread edge to edge with SpaceBetween. wearing_time is
            // shown as given, while the angle gets a degree sign and the vibration count is turned
            // into text.
            listOf(
                "${angleData.average_angle}°" to stringResource(id = R.string.average_angle),
                angleData.wearing_time to stringResource(
                    id = if (periodIndex == 0) R.string.wearing_time_this_day else R.string.wearing_time_this_week
                ),
                "${angleData.number_of_vibrations}" to stringResource(id = R.string.number_of_vibrations)
            ).forEach { (value, title) ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = value, color = Color(0xFF6181E9), fontSize = 18.sp, fontWeight = FontWeight.Medium)
                    Text(text = title, color = Color(0xFF999999), fontSize = 12.sp)
                }
            }
        }
        Spacer(modifier = Modifier.height(14.dp))
        // Each severity row pairs a localized label with the matching entry in degree_list, and
        // shows that entry's duration and its proportion followed by a percent sign.
        listOf(
            stringResource(id = R.string.mild) to angleData.degree_list.slight,
            stringResource(id = R.string.moderate) to angleData.degree_list.moderate,
            stringResource(id = R.string.severe) to angleData.degree_list.severe
        ).forEach { (title, proportion) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label and the duration both have weight 1f. The proportion text is measured
                // first, and the width left over is split equally between the two weighted
                // columns.
                Text(text = title, modifier = Modifier.weight(1f), color = Color(0xFF666666), fontSize = 12.sp)
                Text(text = proportion.duration, modifier = Modifier.weight(1f), color = Color(0xFF666666), fontSize = 12.sp)
                Text(
                    text = "${stringResource(id = R.string.proportion_of)} ${proportion.proportion}%",
                    color = Color(0xFF666666),
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * 周报告的日期区间（选中日及之前 6 天）
 */
@Composable
fun WeekDateTime(selectedDate: Calendar, isEnabled: Boolean, onClick: () -> Unit) {
    // The range start is six days before selectedDate, so the range covers seven days including
    // the selected one. Calendar.add carries across month and year boundaries: 3 March gives 25
    // February in a common year and 26 February in a leap year.
    val startDate = selectedDate.copy().apply { add(Calendar.DAY_OF_MONTH, -6) }
    // When isEnabled is false, the row ignores taps and the label turns grey. The same flag drives
    // both behaviours.
    Row(
        modifier = Modifier
            .padding(vertical = 10.dp)
            .clickable(enabled = isEnabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        `ComposableSingletons$ReportScreenKt`.lambda_2()
        // Both month values get +1 before display, and the dates are joined as month.day. For
        // example, 3 March after the shift by six days prints as 2.25 - 3.3 in a common year.
        Text(
            text = "${startDate.month + 1}.${startDate.date} - ${selectedDate.month + 1}.${selectedDate.date}",
            color = if (isEnabled) Color(0xFF333333) else Color(0xFF999999),
            fontSize = 16.sp
        )
    }
}

/**
 * 今日疼痛指数（颈部）
 */
@Composable
fun TodayIndexStatusCard(neckPain: NeckPain) {
    // This overload is picked when the argument is a NeckPain. Its sibling takes a BackPain and
    // differs only in its first two rows and its fields.
    AIHCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 16.dp)
        ) {
            // Tapping the header row runs one closure and tapping the values column below runs
            // another, so the title area and the values can lead to different actions.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ReportScreenTodayIndexStatusCardClosure1x1x1x1),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.pain_index_status_today),
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(text = stringResource(id = R.string.details), color = Color(0xFF999999), fontSize = 12.sp)
            }
            Spacer(modifier = Modifier.height(10.dp))
            Column(modifier = Modifier.clickable(onClick = ReportScreenTodayIndexStatusCardClosure1x1x5x1)) {
                // Only balance == 1 shows normal, and only numb == 1 shows none. Every other
                // value, including 0 or an unset code, shows unbalance or numbness-yes.
                listOf(
                    stringResource(id = R.string.neck) to "${neckPain.neck}",
                    stringResource(id = R.string.hand_arm) to "${neckPain.hand}",
                    stringResource(id = R.string.muscle_strength) to "${neckPain.muscle}",
                    stringResource(id = R.string.balance) to stringResource(
                        id = if (neckPain.balance == 1) R.string.normal else R.string.unbalance
                    ),
                    stringResource(id = R.string.numbness_tingling) to stringResource(
                        id = if (neckPain.numb == 1) R.string.report_none else R.string.report_numb_yes
                    )
                ).forEach { (title, value) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp)
                    ) {
                        Text(text = title, modifier = Modifier.weight(1f), color = Color(0xFF666666), fontSize = 14.sp)
                        Text(text = value, color = Color(0xFF6181E9), fontSize = 14.sp)
                    }
                }
            }
        }
    }
}

/**
 * 今日疼痛指数（腰背部）
 */
@Composable
fun TodayIndexStatusCard(backPain: BackPain) {
    // The layout matches the neck card. The rows show back and leg values, and balance and
    // numbness use the same rule: only 1 maps to normal or none.
    AIHCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ReportScreenTodayIndexStatusCardClosure3x1x1x1),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.pain_index_status_today),
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(text = stringResource(id = R.string.details), color = Color(0xFF999999), fontSize = 12.sp)
            }
            Spacer(modifier = Modifier.height(10.dp))
            Column(modifier = Modifier.clickable(onClick = ReportScreenTodayIndexStatusCardClosure3x1x5x1)) {
                listOf(
                    stringResource(id = R.string.back) to "${backPain.back}",
                    stringResource(id = R.string.leg) to "${backPain.leg}",
                    stringResource(id = R.string.muscle_strength) to "${backPain.muscle}",
                    stringResource(id = R.string.balance) to stringResource(
                        id = if (backPain.balance == 1) R.string.normal else R.string.unbalance
                    ),
                    stringResource(id = R.string.numbness_tingling) to stringResource(
                        id = if (backPain.numb == 1) R.string.report_none else R.string.report_numb_yes
                    )
                ).forEach { (title, value) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp)
                    ) {
                        Text(text = title, modifier = Modifier.weight(1f), color = Color(0xFF666666), fontSize = 14.sp)
                        Text(text = value, color = Color(0xFF6181E9), fontSize = 14.sp)
                    }
                }
            }
        }
    }
}

/**
 * 今日 PROMIS / ODI 值
 */
@Composable
fun TodayHealthIndexStatusCard(viewModel: MainViewModel, promis: SummaryValue, odi: SummaryValue) {
    // Each metric row shows the mean as text and also passes the same mean to its bar view. The
    // two rows have separate click closures, each built with viewModel.
    AIHCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ReportScreenTodayHealthIndexStatusCardClosure1x1x1x1(viewModel)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.promis_value_of_the_day),
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(text = "${promis.mean}", color = Color(0xFF6181E9), fontSize = 16.sp)
            }
            Spacer(modifier = Modifier.height(10.dp))
            // With the default mWidth of 30, PromisHealthView is 30 * 8 = 240dp wide.
            PromisHealthView(promis.mean)
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ReportScreenTodayHealthIndexStatusCardClosure1x1x2x1(viewModel)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.odi_value_of_the_day),
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(text = "${odi.mean}", color = Color(0xFF6181E9), fontSize = 16.sp)
            }
            Spacer(modifier = Modifier.height(10.dp))
            // With the default mWidth of 48, OdiHealthView is 48 * 5 = 240dp wide, so both bars in
            // this card line up at the same width.
            OdiHealthView(odi.mean)
        }
    }
}

/**
 * 本周脊柱状态
 */
@Composable
fun WeekSpineStatusCard(viewModel: MainViewModel, weekMeanList: SnapshotStateList<Mean>) {
    // One day column is 40dp, converted to pixels for the drawing code. Seven columns give 7 * 40
    // = 280dp, which matches the width of the chart box and of the label row.
    val mWidth = with(LocalDensity.current) { 40.dp.toPx() }
    // The derived state is remembered per viewModel and is recomputed only when the snapshot state
    // read inside its closure changes, not on every recomposition.
    val firstWeekDay = remember(viewModel) {
        derivedStateOf(ReportScreenWeekSpineStatusCardFirstWeekDayClosure1x1x1x2x2x1(viewModel))
    }
    // The week2 array is read with indices 0 to 6 below, so it needs at least seven entries.
    val weekTitles = stringArrayResource(id = R.array.week2)
    AIHCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.img_report_week_spine_status),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(id = R.string.spine_status_this_week),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
            // The chart draws behind a fixed 280x60dp box using weekMeanList and the column width
            // in pixels. Because weekMeanList is a SnapshotStateList, the drawing code can react
            // when entries are added or removed.
            Box(
                modifier = Modifier
                    .width(280.dp)
                    .height(60.dp)
                    .drawBehind(ReportScreenWeekSpineStatusCardClosure1x1x1x1x1x1(weekMeanList, mWidth))
            )
            Row(modifier = Modifier.width(280.dp)) {
                // The labels rotate so that the first column is firstWeekDay. For example,
                // firstWeekDay 3 gives the indices 3, 4, 5, 6, 0, 1, 2. The value has to be
                // non-negative, because Kotlin's % keeps the sign of the left operand.
                for (i in 0 until 7) {
                    Text(
                        text = weekTitles[(firstWeekDay.value + i) % 7],
                        modifier = Modifier.width(40.dp),
                        color = Color(0xFF999999),
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * 本周 PROMIS / ODI 值
 */
@Composable
fun WeekHealthIndexStatusCard(promis: SummaryValue, odi: SummaryValue, viewModel: MainViewModel) {
    // This card has the same layout as the today card but uses week titles and its own closures.
    // Note that viewModel comes last in its parameter list.
    AIHCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 16.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ReportScreenWeekHealthIndexStatusCardClosure1x1x1x1(viewModel)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.promis_value_of_the_week),
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(text = "${promis.mean}", color = Color(0xFF6181E9), fontSize = 16.sp)
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Both bars are drawn at their default widths, 240dp each, so their right edges line
            // up.
            PromisHealthView(promis.mean)
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ReportScreenWeekHealthIndexStatusCardClosure1x1x3x1(viewModel)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.odi_value_of_the_week),
                    modifier = Modifier.weight(1f),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(text = "${odi.mean}", color = Color(0xFF6181E9), fontSize = 16.sp)
            }
            Spacer(modifier = Modifier.height(10.dp))
            OdiHealthView(odi.mean)
        }
    }
}

/**
 * ODI 值的进度条，点击问号显示评分说明
 */
@Composable
fun OdiHealthView(value: Int, mWidth: Float = 48f) {
    // The popup flag is local and remembered, so each ODI bar instance opens and closes its own
    // explanation independently.
    val explainVisible = remember { mutableStateOf(false) }
    // The height is held in pixels and used as a negative vertical offset for the popup. It is
    // handed to the popup content closure.
    val height = remember { mutableIntStateOf(0) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // mWidth is a Float that is interpreted as dp, so the bar is mWidth * 5 dp wide and always
        // 8dp high.
        ConstraintLayout(
            modifier = Modifier
                .width((mWidth * 5).dp)
                .height(8.dp)
        ) {
            // The closure receives a remembered state, this ConstraintLayout scope, mWidth and
            // value, and is invoked immediately inside the layout block.
            ReportScreenOdiHealthViewInvokeLambdaInlinedConstraintLayoutClosure1x1x3x5(
                remember { mutableStateOf(Unit) },
                this,
                0,
                {},
                mWidth,
                value
            )()
        }
        // The weighted spacer takes all the free width, which pushes the question-mark box to the
        // far right of the row.
        Spacer(modifier = Modifier.weight(1f))
        Box {
            // The pointerInput block is given the MutableState holder rather than its value. Even
            // though the key Unit never restarts the block, it still reads and writes the current
            // flag.
            Image(
                painter = painterResource(id = R.drawable.ic_questionnair_odi),
                contentDescription = stringResource(id = R.string.odi_scoring_guideline_title),
                modifier = Modifier
                    .size(16.dp)
                    .pointerInput(Unit, ReportScreenOdiHealthViewClosure1x1x2x1(explainVisible))
            )
            // The popup is composed only while the flag is true, and the dismiss closure is given
            // the same holder. BottomEnd aligns the popup to the icon box, then the offset lifts
            // it: a height of 120 moves it up 120 pixels.
            if (explainVisible.value) {
                Popup(
                    alignment = Alignment.BottomEnd,
                    offset = IntOffset(0, -height.intValue),
                    onDismissRequest = ReportScreenOdiHealthViewClosure1x1x3x1x1(explainVisible),
                    content = { ReportScreenOdiHealthViewClosure1x1x3x2(height)() }
                )
            }
        }
    }
}

/**
 * PROMIS 值的分段条，点击问号显示评分说明
 */
@Composable
fun PromisHealthView(value: Int, mWidth: Float = 30f) {
    // This uses the same flag-and-height pattern as OdiHealthView, but each PROMIS bar keeps its
    // own copies of the state.
    val explainVisible = remember { mutableStateOf(false) }
    val height = remember { mutableIntStateOf(0) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The bar is mWidth * 8 dp wide. At the default of 30 that is 240dp, which the four
        // segments below share.
        Box(
            modifier = Modifier
                .width((mWidth * 8).dp)
                .height(8.dp)
        ) {
            // The four boxes have equal weight, so each takes a quarter of the bar, 60dp at the
            // default width. Their colors run from green through yellow and orange to red.
            Row(modifier = Modifier.fillMaxSize()) {
                // Each segment remembers its own draw closure together with a new Path, so the
                // closure and the Path are created once per segment and reused on later
                // recompositions.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(Color(0xFF6FAA45))
                        .drawBehind(remember { ReportScreenPromisHealthViewClosure1x1x3x1(Path()) })
                )
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(Color(0xFFFFD209))
                        .drawBehind(remember { ReportScreenPromisHealthViewClosure1x1x3x2(Path()) })
                )
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(Color(0xFFFD6C0B))
                        .drawBehind(remember { ReportScreenPromisHealthViewClosure1x1x3x3(Path()) })
                )
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(Color(0xFFFE2B09))
                        .drawBehind(remember { ReportScreenPromisHealthViewClosure1x1x3x4(Path()) })
                )
            }
            // The ConstraintLayout comes after the color row in the same Box, so it is drawn on
            // top. matchParentSize makes it exactly as large as the bar without affecting the
            // bar's size.
            ConstraintLayout(modifier = Modifier.matchParentSize()) {
                ReportScreenPromisHealthViewInvokeLambdaInlinedConstraintLayoutClosure1x11x5(
                    remember { mutableStateOf(Unit) },
                    this,
                    0,
                    {},
                    mWidth,
                    value
                )()
            }
        }
        // The spacer and icon box are laid out as in OdiHealthView, with the same Unit-keyed
        // gesture and a BottomEnd popup lifted by the negated height.
        Spacer(modifier = Modifier.weight(1f))
        Box {
            Image(
                painter = painterResource(id = R.drawable.ic_question_promis),
                contentDescription = stringResource(id = R.string.promis_scoring_guideline_title),
                modifier = Modifier
                    .size(16.dp)
                    .pointerInput(Unit, ReportScreenPromisHealthViewClosure1x1x4x1x1(explainVisible))
            )
            if (explainVisible.value) {
                Popup(
                    alignment = Alignment.BottomEnd,
                    offset = IntOffset(0, -height.intValue),
                    onDismissRequest = ReportScreenPromisHealthViewClosure1x1x4x2x1x1(explainVisible),
                    content = { ReportScreenPromisHealthViewClosure1x1x4x2x2(height)() }
                )
            }
        }
    }
}

/**
 * 本月姿态数据
 */
@Composable
fun MonthPostureData(monthTitle: String, monthAnglesHandle: AnglesHandle) {
    // The report_month_status array is indexed from 1 through body_posture_state, the same way the
    // day and week summaries are.
    val monthStatus = stringArrayResource(id = R.array.report_month_status)
    AIHCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 16.dp)
        ) {
            // The card title is the month title followed by the localized posture-data label,
            // separated by one space.
            Text(
                text = "$monthTitle ${stringResource(id = R.string.posture_data)}",
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Unlike AngleReport, an out-of-range body_posture_state here shows "--" rather than
            // an empty string. For example, state 0 displays "--".
            listOf(
                stringResource(id = R.string.status_of_month) to monthStatus.getOrElse(monthAnglesHandle.body_posture_state - 1) { "--" },
                stringResource(id = R.string.average_angle) to "${monthAnglesHandle.average_angle}°",
                stringResource(id = R.string.wearing_time) to monthAnglesHandle.wearing_time,
                stringResource(id = R.string.number_of_vibrations) to "${monthAnglesHandle.number_of_vibrations}"
            ).forEach { (title, value) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp)
                ) {
                    Text(text = title, modifier = Modifier.weight(1f), color = Color(0xFF666666), fontSize = 14.sp)
                    Text(text = value, color = Color(0xFF6181E9), fontSize = 14.sp)
                }
            }
        }
    }
}

/**
 * 本月 PROMIS 健康指数
 */
@Composable
fun MonthPromisIndexStatus(monthTitle: String, monthRecordScales: RecordScales, promisLineChart: List<ChartPoint>) {
    // The text measurer is remembered, and it is passed into the chart closure so the drawing code
    // can measure text.
    val textMeasurer = rememberTextMeasurer()
    AIHCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "$monthTitle ${stringResource(id = R.string.month_promis_health_index_status)}",
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The three PROMIS figures are shown in the order maximum, average, minimum,
                // spread edge to edge.
                listOf(
                    stringResource(id = R.string.maximum_value) to monthRecordScales.promis.max,
                    stringResource(id = R.string.average_value) to monthRecordScales.promis.mean,
                    stringResource(id = R.string.minimum_value) to monthRecordScales.promis.min
                ).forEach { (title, value) ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = "$value", color = Color(0xFF6181E9), fontSize = 16.sp)
                        Text(text = title, color = Color(0xFF999999), fontSize = 12.sp)
                    }
                }
            }
            Spacer(modifier = Modifier.height(30.dp))
            // The draw closure is rebuilt only when promisLineChart or textMeasurer stops being
            // equal to its previous value. A new list with equal contents keeps the old closure.
            Box(
                modifier = Modifier
                    .size(260.dp, 168.dp)
                    .background(Color(0xFF7893EC), RoundedCornerShape(8.dp))
                    .drawBehind(remember(promisLineChart, textMeasurer) {
                        ReportScreenMonthPromisIndexStatusClosure1x1x4x2x1x1(promisLineChart, textMeasurer)
                    })
            )
            Row(
                modifier = Modifier.width(260.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // The four week labels are fixed and spaced evenly under the 260dp chart, whatever
                // the number of points in promisLineChart.
                listOf(R.string.first_week, R.string.second_week, R.string.third_week, R.string.fourth_week).forEach {
                    Text(text = stringResource(id = it), color = Color(0xFF999999), fontSize = 10.sp)
                }
            }
        }
    }
}

/**
 * 本月 ODI 健康指数
 */
@Composable
fun MonthOdiIndexStatus(monthTitle: String, monthRecordScales: RecordScales, odiLineChart: List<ChartPoint>) {
    // This card mirrors the PROMIS month card but reads monthRecordScales.odi. Its chart box is
    // 160dp high instead of 168dp.
    val textMeasurer = rememberTextMeasurer()
    AIHCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "$monthTitle ${stringResource(id = R.string.month_odi_health_index_status)}",
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                listOf(
                    stringResource(id = R.string.maximum_value) to monthRecordScales.odi.max,
                    stringResource(id = R.string.average_value) to monthRecordScales.odi.mean,
                    stringResource(id = R.string.minimum_value) to monthRecordScales.odi.min
                ).forEach { (title, value) ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = "$value", color = Color(0xFF6181E9), fontSize = 16.sp)
                        Text(text = title, color = Color(0xFF999999), fontSize = 12.sp)
                    }
                }
            }
            Spacer(modifier = Modifier.height(30.dp))
            // The chart closure is remembered and keyed on odiLineChart and textMeasurer, so it is
            // rebuilt only when one of them changes by equality.
            Box(
                modifier = Modifier
                    .size(260.dp, 160.dp)
                    .background(Color(0xFF7893EC), RoundedCornerShape(8.dp))
                    .drawBehind(remember(odiLineChart, textMeasurer) {
                        ReportScreenMonthOdiIndexStatusClosure1x1x4x2x1x1(odiLineChart, textMeasurer)
                    })
            )
            Row(
                modifier = Modifier.width(260.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // These are the same four fixed week labels as in the PROMIS card, evenly spaced
                // across the 260dp chart width.
                listOf(R.string.first_week, R.string.second_week, R.string.third_week, R.string.fourth_week).forEach {
                    Text(text = stringResource(id = it), color = Color(0xFF999999), fontSize = 10.sp)
                }
            }
        }
    }
}

/**
 * 从未连接设备时的提示卡片（0 日报告，1 周报告）
 */
@Composable
fun NeverConnectedCard(index: Int) {
    // An index of 0 shows the day wording, and any other index shows the week wording. The body is
    // a single localized tip shown in grey and centered.
    AIHCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = if (index == 0) R.string.wearing_time_this_day else R.string.wearing_time_this_week),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(id = R.string.report_neverconnected_tip),
                color = Color(0xFF999999),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
