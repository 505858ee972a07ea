/*
 * Builds the Improvement page. It has a header with two tabs, a device-type dropdown and a scan
 * icon, and a pull-to-refresh body. A month-picker bottom dialog and a three-page week calendar
 * sit alongside them. State comes from MainViewModel.improvementScreen as StateFlows read through
 * collectAsState. User actions go back through handler objects built from the view model, the
 * coroutine scope and the week pager state. A snapshotFlow over the view model's pager state
 * drives a collector that also receives the tab state. An ON_RESUME observer reloads whichever tab
 * is current. Further helpers draw the loading, success, empty and failure states of the practice
 * list and map a page number to a tab.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import java.util.Calendar
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.model.improvement.ImproveProgramUserExercise
import org.velsaren.ineck.model.improvement.ImproveProgramUserExerciseLoadState
import org.velsaren.ineck.ui.theme.Sizes
import org.velsaren.ineck.view.custom.AIHBottomDialog
import org.velsaren.ineck.view.custom.AIHCard
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.custom.refreshlayout.AIHRefreshLayout
import org.velsaren.ineck.view.dialog.MonthPickerDialog
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.dao.ImprovementEvent
import org.velsaren.ineck.viewmodel.impl.ImprovementPageTabType

/**
 * Composes the header, the refreshable body, the month dialog and two effects; all state it reads
 * lives in viewModel.improvementScreen except the week pager and the dropdown flag.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImprovementScreen(viewModel: MainViewModel) {
    // Context is passed only to the month-confirm handler.
    val context = LocalContext.current
    // One scope serves tab selection, pull-to-refresh and month confirmation, so their coroutines
    // are cancelled together when this screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The State object itself, not its value, is captured by the tab handler, the pager collector
    // and the resume observer, so each reads the latest tab when it runs rather than the tab at
    // capture time.
    val currentTabPage = viewModel.improvementScreen.currentImprovementTabPageState.collectAsState()
    // Recommended-programme load state, forwarded to the body content and the pager collector.
    val improvementRecommendProgramDataState = viewModel.improvementScreen.improvementDataState.collectAsState()
    // Load state of the user's own practice list, likewise forwarded to the body and the pager
    // collector.
    val improveProgramUserExerciseLoadState =
        viewModel.improvementScreen.improveProgramUserExerciseDataState.collectAsState()
    // Controls whether the month dialog below is composed at all.
    val monthChooseDialogVisibleState = viewModel.improvementScreen.monthChooseDialogVisibleState.collectAsState()
    // Page 1 is the middle of the three week pages (the current week), so the user can swipe one
    // week back or one week forward from the start.
    val weekPagerState = rememberPagerState(initialPage = 1)
    // Dropdown visibility is kept locally rather than in the view model, so it resets to closed
    // whenever this screen is composed again.
    val dropdownVisible = remember { mutableStateOf(false) }

    // The header's text and icons are white, and dark status-bar content is turned off to match.
    BasePageView(
        headerContent = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Sizes.actionBarHeight)
                    .padding(horizontal = Sizes.actionHorizontalPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the tabs all the width the device label and scan icon leave
                // free, which pushes those two to the row's end.
                ImprovementTabBar(
                    modifier = Modifier.weight(1f),
                    tabPage = currentTabPage.value,
                    onTabSelected = ImprovementScreenImprovementScreenClosure1x1x2(
                        currentTabPage,
                        viewModel,
                        coroutineScope
                    )
                )
                // 设备类型
                Box {
                    // pointerInput keyed on Unit keeps the same gesture handler across
                    // recompositions; it reaches the menu only through the shared dropdownVisible
                    // state.
                    Text(
                        text = viewModel.homeScreen.currentDeviceType.name,
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .pointerInput(Unit, ImprovementScreenImprovementScreenClosure1x1x1x1x1(dropdownVisible)),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                    // The menu opens and closes purely from dropdownVisible, which both the tap
                    // handler and the dismiss handler share.
                    DropdownMenu(
                        expanded = dropdownVisible.value,
                        onDismissRequest = ImprovementScreenImprovementScreenClosure1x1x1x2x1x1(dropdownVisible)
                    ) {
                        // Built once per menu composition and shared by both items; it receives
                        // the view model and dropdownVisible, so choosing an item can both report
                        // the type and close the menu.
                        val onDeviceTypeSelected = ImprovementScreenImprovementScreenClosure1x1x1x2x2(viewModel, dropdownVisible)
                        // Exactly two device types are offered, in this order.
                        listOf(DeviceType.aiNeck, DeviceType.aiBack).forEach { deviceType ->
                            DropdownMenuItem(
                                text = { Text(text = deviceType.name) },
                                onClick = { onDeviceTypeSelected(deviceType) }
                            )
                        }
                    }
                }
                // 扫一扫
                Icon(
                    painter = painterResource(id = R.drawable.ic_scan),
                    contentDescription = stringResource(id = R.string.home_scan),
                    modifier = Modifier
                        .size(24.dp)
                        .pointerInput(Unit, ImprovementScreenImprovementScreenClosure1x1x1x3(viewModel)),
                    tint = Color.White
                )
            }
        },
        background = ComposableSingletons.ImprovementScreen.lambda_1,
        statusBarDarkContentEnabled = false
    ) {
        // The refresh state object lives in the view model, so the indicator and the content read
        // the same instance that the refresh handler drives.
        AIHRefreshLayout(
            state = viewModel.improvementScreen.refreshState,
            onRefresh = ImprovementScreenImprovementScreenClosure2x1(coroutineScope, viewModel),
            indicator = { ImprovementScreenImprovementScreenClosure2x2(viewModel)() },
            content = { ImprovementScreenImprovementScreenClosure2x3(
                viewModel,
                improvementRecommendProgramDataState,
                weekPagerState,
                improveProgramUserExerciseLoadState
            )(this) }
        )
    }

    // 选择月份
    if (monthChooseDialogVisibleState.value) {
        // The dialog exists only while the visibility flow is true; dismissing it and pressing
        // cancel both use a handler of the same kind built from the view model.
        AIHBottomDialog(
            onDismissRequest = ImprovementScreenImprovementScreenClosure4x2(viewModel)
        ) {
            // The picker opens on the currently selected date, read from targetCalendar at the
            // moment the dialog is composed.
            MonthPickerDialog(
                initialCalendar = viewModel.improvementScreen.targetCalendar.value,
                onConfirmClick = ImprovementScreenImprovementScreenClosure4x1(
                    viewModel,
                    context,
                    coroutineScope,
                    weekPagerState
                ),
                onCancelClick = ImprovementScreenImprovementScreenClosure4x2(viewModel)
            )
        }
    }

    // Pager的当前页发生变化
    LaunchedEffect(viewModel.improvementScreen.pagerState) {
        // snapshotFlow re-runs its block whenever a snapshot state it read changes and emits only
        // values different from the last one. The effect is keyed on the pager state object, so
        // collection restarts only if the view model supplies a new one.
        snapshotFlow(ImprovementScreenImprovementScreenClosure5x1(viewModel)).collect(
            ImprovementScreenImprovementScreenClosure5x2<Int>(
                currentTabPage,
                viewModel,
                improvementRecommendProgramDataState,
                improveProgramUserExerciseLoadState
            )
        )
    }

    // Registered per lifecycle owner, and the returned disposal runs when the owner changes or the
    // screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        // Resume fires on first entry and on every return to this screen, so the visible tab's
        // data is reloaded each time.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // The when covers both tab types, so only the data for the visible tab is
                // requested.
                when (currentTabPage.value) {
                    ImprovementPageTabType.ImprovementPlan -> {
                        // Reloads programmes using the recommendation type currently selected in
                        // the view model, not a fixed default.
                        viewModel.improvementScreen.loadImprovementProgramsData(
                            viewModel.improvementScreen.currentImprovementCardRecommendType.value
                        )
                    }

                    ImprovementPageTabType.MyPractice -> {
                        // The practice list loads through its own state flow, so the plan tab's
                        // state is left untouched.
                        viewModel.improvementScreen.loadImproveProgramUserExerciseData()
                    }
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Whatever this returns is what DisposableEffect runs on disposal.
        ImprovementScreenImprovementScreenInvokeInlinedOnDisposeClosure6x1(lifecycleOwner, observer)
    }
}

/**
 * Draws the two tabs and their animated underline; the selected index comes from the enum ordinal,
 * so the tab order below must match the enum order.
 */
@Composable
private fun ImprovementTabBar(
    modifier: Modifier = Modifier,
    tabPage: ImprovementPageTabType,
    onTabSelected: (ImprovementPageTabType) -> Unit
) {
    // The transparent container and empty divider leave only the white text and the custom
    // indicator visible over the header background.
    TabRow(
        selectedTabIndex = tabPage.ordinal,
        modifier = modifier,
        containerColor = Color.Transparent,
        contentColor = Color.White,
        indicator = { tabPositions ->
            ImprovementTabIndicator(tabPositions, tabPage)
        },
        divider = {}
    ) {
        // First tab, index 0; its handler wraps onTabSelected.
        ImprovementTab(
            title = stringResource(id = R.string.improvement_plan),
            onClick = ImprovementScreenImprovementTabBarClosure2x1x1(onTabSelected)
        )
        // Second tab, index 1.
        ImprovementTab(
            title = stringResource(id = R.string.my_practice),
            onClick = ImprovementScreenImprovementTabBarClosure2x2x1(onTabSelected)
        )
    }
}

/**
 * A plain Text with tap detection is used as the tab, so the tab draws no ripple or selection
 * styling of its own; only the indicator marks the selection.
 */
@Composable
private fun ImprovementTab(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier
            .padding(vertical = 12.dp)
            .pointerInput(Unit) {
                // onTap fires only for a completed tap, not for a press that turns into a drag.
                detectTapGestures(onTap = ImprovementScreenImprovementTabClosure1x1x1(onClick))
            },
        color = Color.White,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * Animates the underline between tabs by animating its left and right edges separately and sizing
 * the box from their difference.
 */
@Composable
private fun ImprovementTabIndicator(
    tabPositions: List<TabPosition>,
    tabPage: ImprovementPageTabType
) {
    // The transition targets the selected tab, so changing tabPage animates both edges toward that
    // tab's position.
    val transition = updateTransition(tabPage, label = "Tab indicator")
    // Left edge taken from tabPositions at the tab's ordinal; for example, tabs spanning 0–100dp
    // and 100–200dp move it from 0 to 100 when switching from the first tab to the second.
    val indicatorLeft by transition.animateDp(
        transitionSpec = { ImprovementScreenImprovementTabIndicatorIndicatorLeftClosure2(this) },
        label = "Indicator left"
    ) { page ->
        tabPositions[page.ordinal].left
    }
    // Right edge in the same example goes from 100 to 200; if the two edges use different specs,
    // the width changes during the move.
    val indicatorRight by transition.animateDp(
        transitionSpec = { ImprovementScreenImprovementTabIndicatorIndicatorRightClosure2(this) },
        label = "Indicator right"
    ) { page ->
        tabPositions[page.ordinal].right
    }
    // fillMaxSize then wrapContentSize(BottomStart) pins a 2dp line to the bottom-left of the tab
    // row; offset and width then place it under the target tab.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(align = Alignment.BottomStart)
            .offset(x = indicatorLeft)
            .width(indicatorRight - indicatorLeft)
            .height(2.dp)
            .background(Color.White)
    )
}

/**
 * 选择锻炼日期：年月标题、回到今天和周日历
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ChooseExerciseDayComponent(
    modifier: Modifier,
    weekPagerState: PagerState,
    viewModel: ImprovementEvent
) {
    // Year and month headings follow the week being viewed, not the selected date.
    val currentYearOfViewWeekCalendar = viewModel.currentYearOfViewWeekCalendar.collectAsState()
    val currentMonthOfViewWeekCalendar = viewModel.currentMonthOfViewWeekCalendar.collectAsState()
    // Today's date drives the return-to-today control inside the layout.
    val today = viewModel.todayCalendar.collectAsState()
    // The scope belongs to this component and is handed to the layout content for its own
    // coroutines, such as pager moves.
    val coroutineScope = rememberCoroutineScope()
    // The header, return-to-today control and week pager are laid out by the constraint closure,
    // which gets the pager, the view model, the collected states and the scope.
    ConstraintLayout(modifier = modifier) {
        // the ConstraintLayout runs its own content tracking around this content
        ImprovementScreenChooseExerciseDayComponentInlinedConstraintLayoutClosure(
            remember { mutableStateOf(Unit) },
            remember { Ref() },
            this,
            0,
            remember { mutableStateOf(null) },
            remember { mutableStateOf(null) },
            remember { Channel(Channel.CONFLATED) },
            weekPagerState,
            viewModel,
            0,
            currentYearOfViewWeekCalendar,
            currentMonthOfViewWeekCalendar,
            coroutineScope,
            today
        )()
    }
}

/**
 * 周日历：上一周、当前周、下一周三页
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun WeekCalendarComponent(
    modifier: Modifier,
    weekPagerState: PagerState,
    viewModel: ImprovementEvent
) {
    // The selected date; each day cell compares itself with it to decide its highlight.
    val targetCalendar = viewModel.targetCalendar.collectAsState()
    // X positions of the three week rows, starting at 0f until each row is first laid out.
    val anchorStartXOfPreviousWeek = remember { mutableStateOf(0f) }
    val anchorStartXOfCurrentWeek = remember { mutableStateOf(0f) }
    val anchorStartXOfNextWeek = remember { mutableStateOf(0f) }

    // Always three pages, whatever the pager's position: 0 is the previous week, 1 the current
    // week, and any other index the next week.
    HorizontalPager(
        count = 3,
        state = weekPagerState,
        modifier = modifier
    ) { page ->
        when (page) {
            // Previous week; its row records its on-screen x into the previous-week anchor.
            0 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned(ImprovementScreenWeekCalendarComponentClosure1x1x1x1(anchorStartXOfPreviousWeek)),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Each day takes weight 1f, so seven days share the row width equally.
                    viewModel.previousWeek.forEach { calendar ->
                        CalendarUnitComponent(
                            modifier = Modifier.weight(1f),
                            calendar = calendar,
                            isTargetDate = isSameDay(calendar, targetCalendar.value),
                            onClick = ImprovementScreenWeekCalendarComponentClosure1x1x2x1x3(calendar, viewModel)
                        )
                    }
                }
            }

            // Current week, which is the pager's initial page.
            1 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned(ImprovementScreenWeekCalendarComponentClosure1x1x3x1(anchorStartXOfCurrentWeek)),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // The handler is built per day from the view model and that day's calendar.
                    viewModel.currentWeek.forEach { calendar ->
                        CalendarUnitComponent(
                            modifier = Modifier.weight(1f),
                            calendar = calendar,
                            isTargetDate = isSameDay(calendar, targetCalendar.value),
                            onClick = ImprovementScreenWeekCalendarComponentClosure1x1x4x1x3(viewModel, calendar)
                        )
                    }
                }
            }

            else -> {
                // Next week; the else branch also covers any page index above 2.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned(ImprovementScreenWeekCalendarComponentClosure1x1x5x1(anchorStartXOfNextWeek)),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // The selected-date highlight uses the same isSameDay test in all three rows.
                    viewModel.nextWeek.forEach { calendar ->
                        CalendarUnitComponent(
                            modifier = Modifier.weight(1f),
                            calendar = calendar,
                            isTargetDate = isSameDay(calendar, targetCalendar.value),
                            onClick = ImprovementScreenWeekCalendarComponentClosure1x1x6x1x2
                        )
                    }
                }
            }
        }
    }

    // Restarts when the settled page changes or any row's x position moves, so the block always
    // sees a consistent page and anchor set; it reads the pager, the three anchors and the view
    // model.
    LaunchedEffect(
        weekPagerState.currentPage,
        anchorStartXOfPreviousWeek.value,
        anchorStartXOfCurrentWeek.value,
        anchorStartXOfNextWeek.value,
        block = ImprovementScreenWeekCalendarComponentClosure2x1(
            weekPagerState,
            anchorStartXOfPreviousWeek,
            anchorStartXOfCurrentWeek,
            anchorStartXOfNextWeek,
            viewModel
        )
    )
}

/**
 * One day cell; the whole cell area is clickable, and its content is drawn from the calendar and
 * the highlight flag.
 */
@Composable
private fun CalendarUnitComponent(
    modifier: Modifier,
    calendar: Calendar,
    isTargetDate: Boolean,
    onClick: () -> Unit
) {
    ConstraintLayout(modifier = modifier.clickable(onClick = onClick)) {
        // the ConstraintLayout runs its own content tracking around this content
        ImprovementScreenCalendarUnitComponentInvokeInlinedConstraintLayoutClosure1x5(
            remember { mutableStateOf(Unit) },
            this,
            0,
            {},
            calendar,
            isTargetDate
        )()
    }
}

/**
 * Matches year and day-of-year only, so hour and minute are ignored: two calendars on day 60 of
 * the same year at different times match, while day 60 of two different years does not. Each field
 * is read in its own calendar's time zone.
 */
private fun isSameDay(calendar: Calendar, other: Calendar): Boolean {
    return calendar.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
            calendar.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
}

/**
 * 我的练习卡片
 */
@Composable
fun ImproveProgramUserExerciseCards(
    improveViewModel: ImprovementEvent,
    state: ImproveProgramUserExerciseLoadState
) {
    // animateContentSize animates the height change when the state switches, for example from
    // three skeleton cards to a shorter empty message.
    AIHCard(
        content = {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 18.dp, top = 18.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .animateContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // InitLoading and Loading look the same: three skeleton cards with dividers before
                // the second and third.
                when (state) {
                    is ImproveProgramUserExerciseLoadState.InitLoading, is ImproveProgramUserExerciseLoadState.Loading -> {
                        /*骨架占位*/
                        repeat(3) {
                            UserExerciseCardLoadingContent(it)
                        }
                    }

                    is ImproveProgramUserExerciseLoadState.Success -> {
                        // The item handler is built from the view model and is given each tapped
                        // exercise's materialId.
                        UserExerciseCardSuccessContent(
                            improveViewModel,
                            state.dataList,
                            ImprovementScreenImproveProgramUserExerciseCardsClosure1x1x4(improveViewModel)
                        )
                    }

                    is ImproveProgramUserExerciseLoadState.EmptyData -> {
                        // The empty state takes no arguments and shows no retry.
                        UserExerciseCardEmptyContent()
                    }

                    is ImproveProgramUserExerciseLoadState.Failure -> {
                        /*失败后点击重试*/
                        UserExerciseCardFailureContent(
                            ImprovementScreenImproveProgramUserExerciseCardsClosure1x1x3(improveViewModel)
                        )
                    }
                }
            }
        },
    )
}

/**
 * One white flat card per exercise, with dividers only between cards; the list order is kept as
 * given.
 */
@Composable
private fun UserExerciseCardSuccessContent(
    improveViewModel: ImprovementEvent,
    dataList: List<ImproveProgramUserExercise>,
    onItemClick: (Int) -> Unit
) {
    // An empty list draws nothing here, since the empty case is handled by the EmptyData state.
    dataList.forEachIndexed { index, exercise ->
        if (index != 0) {
            Divider(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
            )
        }
        Card(
            modifier = Modifier.clickable {
                // Only the exercise's materialId (an Int) reaches the handler, not the whole
                // exercise.
                onItemClick(exercise.materialId)
            },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            // The constraint closure also gets the view model, so the card content can read more
            // than the exercise itself.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // the ConstraintLayout runs its own content tracking around this content
                ImprovementScreenUserExerciseCardSuccessContentInvokeInlinedConstraintLayoutClosure1x2x5(
                    remember { mutableStateOf(Unit) },
                    this,
                    0,
                    {},
                    improveViewModel,
                    exercise
                )()
            }
        }
    }
}

/**
 * 加载中的骨架卡片
 */
@Composable
fun UserExerciseCardLoadingContent(dayIndex: Int) {
    // dayIndex only decides the leading divider; the card content is the same fixed placeholder
    // for every index.
    if (dayIndex != 0) {
        Divider(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
        )
    }
    // Matches the success cards' shape, colour and elevation, so swapping to real data does not
    // change the card frame.
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        content = ComposableSingletons.ImprovementScreen.lambda_4
    )
}

/**
 * Full-width message area laid out by its own constraint closure.
 */
@Composable
private fun UserExerciseCardEmptyContent() {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // the ConstraintLayout runs its own content tracking around this content
        ImprovementScreenUserExerciseCardEmptyContentInlinedConstraintLayoutClosure(
            remember { mutableStateOf(Unit) },
            remember { Ref() },
            this,
            0,
            remember { mutableStateOf(null) },
            remember { mutableStateOf(null) },
            remember { Channel(Channel.CONFLATED) }
        )()
    }
}

/**
 * The whole width is the retry target, so a tap anywhere on the message calls onRetry.
 */
@Composable
private fun UserExerciseCardFailureContent(onRetry: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onRetry)
    ) {
        // the ConstraintLayout runs its own content tracking around this content
        ImprovementScreenUserExerciseCardFailureContentInlinedConstraintLayoutClosure(
            remember { mutableStateOf(Unit) },
            remember { Ref() },
            this,
            0,
            remember { mutableStateOf(null) },
            remember { mutableStateOf(null) },
            remember { Channel(Channel.CONFLATED) }
        )()
    }
}

/**
 * 改善计划加载失败，点击重试
 */
@Composable
fun ImprovementProgramCardFailureContent(onRetry: () -> Unit) {
    // Same full-width retry layout as the practice list's failure state, but public and with its
    // own constraint closure.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onRetry)
    ) {
        // the ConstraintLayout runs its own content tracking around this content
        ImprovementScreenImprovementProgramCardFailureContentInlinedConstraintLayoutClosure(
            remember { mutableStateOf(Unit) },
            remember { Ref() },
            this,
            0,
            remember { mutableStateOf(null) },
            remember { mutableStateOf(null) },
            remember { Channel(Channel.CONFLATED) }
        )()
    }
}

/**
 * 将页面tab的数字状态转化为顶部的tab状态
 */
fun convertNumberPagerStateToPageState(numberPagerState: Int): ImprovementPageTabType {
    // Maps a page number to a tab: 0 gives ImprovementPlan and 1 gives MyPractice. Any other
    // value, such as 2 or -1, also gives ImprovementPlan, so the result is always a valid tab.
    return when (numberPagerState) {
        0 -> {
            ImprovementPageTabType.ImprovementPlan
        }

        1 -> {
            ImprovementPageTabType.MyPractice
        }

        else -> {
            ImprovementPageTabType.ImprovementPlan
        }
    }
}
