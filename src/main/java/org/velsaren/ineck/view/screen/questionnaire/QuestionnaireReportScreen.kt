package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.improvement.ImprovementProgramsLoadState
import org.velsaren.ineck.ui.theme.Sizes
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.toDp
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.screen.exercise.ImprovementProgramCardFailureContent
import org.velsaren.ineck.view.screen.exercise.ImprovementProgramCardSuccessContentWithVipEn
import org.velsaren.ineck.view.screen.exercise.ImprovementProgramCardSuccessContentWithVipZh
import org.velsaren.ineck.view.screen.exercise.UserExerciseCardLoadingContent
import org.velsaren.ineck.viewmodel.MainViewModel

/**
 * Only two parts of MainViewModel are used. questionnaireReportScreen supplies the cervical result
 * and the date, and improvementScreen supplies the program load state. No navigation callbacks are
 * passed in, so every click handler is a closure object that receives only the values handed to it
 * here.
 */
@Composable
fun QuestionnaireReportScreen(
    mainViewModel: MainViewModel,
) {
    // Keyed on Unit, so the load runs once each time the screen enters composition and is not
    // repeated on recomposition. The coroutine is cancelled if the screen leaves composition
    // first.
    LaunchedEffect(Unit) {
        mainViewModel.questionnaireReportScreen.getCervicalVertebraeResult()
    }
    // collectAsState with no initial value is the StateFlow form. It stays subscribed while the
    // screen is composed, and each new load state recomposes whatever reads state.value, which
    // here is the when block near the end.
    val state = mainViewModel.improvementScreen.improvementDataState.collectAsState()
    // click time
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // showBackIcon is false because the header slot draws its own back icon with its own tap
    // handler.
    BasePageView(
        showBackIcon = false,
        headerContent = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp, end = 12.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The back icon takes taps through pointerInput rather than clickable. The handler
                // object is remembered, so the Unit-keyed pointerInput keeps one instance for the
                // life of the screen. Its only input is the lastClickTime holder, which starts at
                // 0 and keeps its value across recompositions. Because the key is Unit, the
                // handler is never restarted, so any new input it needs must also come through a
                // remembered holder like this one.
                Icon(
                    painter = painterResource(id = R.drawable.img_back),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = Sizes.actionHorizontalPadding)
                        .size(24.dp)
                        .pointerInput(Unit, remember {
                            // 处理点击事件
                            QuestionnaireReportScreenQuestionnaireReportScreenClosure2x1x1x1(lastClickTime)
                        }),
                    tint = Color(0xFF333333)
                )

                // Arrangement.SpaceAround puts equal space around each of the three header
                // children. The title's position therefore depends on the widths of the back icon
                // and the re-evaluation text beside it; it is not centred on its own.
                Text(
                    text = stringResource(id = R.string.neck_health_assessment),
                    style = TextStyle(
                        fontSize = 22.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFFFFFFFF),
                    )
                )
                // The re-evaluation text is made clickable with a shared closure object that
                // receives no arguments from this screen, neither mainViewModel nor lastClickTime.
                Text(
                    text = stringResource(id = R.string.re_evaluation),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFFFFFFFF),
                    ),
                    modifier = Modifier
                        .clickable(onClick = QuestionnaireReportScreenQuestionnaireReportScreenClosure2x1x2)
                )


            }

        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // SpaceBetween pushes the greeting to the start and the date to the end. nowDate
                // is read directly from the view model's report part on every recomposition of
                // this column.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .padding(top = 26.dp, bottom = 14.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 问候语
                    Text(
                        if (currentLocale == Locale.CHINESE)
                            "您已完成本次测评！" else "You have completed the evaluation!",
                        style = TextStyle(
                            fontSize = 18.sp,
                            fontWeight = FontWeight(500),
                            color = Color(0xFFFFFFFF),
                        )
                    )
                    // 时间
                    Text(
                        mainViewModel.questionnaireReportScreen.nowDate,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight(500),
                            color = Color(0xFFFFFFFF),
                        )
                    )
                }
                // 总览
                QuestionnaireReportCard(
                    modifier = Modifier
                        .padding(horizontal = 12.dp),
                    evaluationCount = mainViewModel.questionnaireReportScreen.cervicalVertebraeResult.frequency.toString(),
                    durationTime = mainViewModel.questionnaireReportScreen.cervicalVertebraeResult.duration,
                    healthStatus = mainViewModel.questionnaireReportScreen.cervicalVertebraeResult.healthStatus,
                )

                // 检测报告
                QuestionnaireNeckDetectionReport(
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 10.dp)
                )

                // 检测方案
                QuestionnaireReportPlan(
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    planTitle = if (currentLocale == Locale.CHINESE) "测评推荐计划" else "Evaluation recommendation plan",
                    // 推荐计划
                    planText = if (currentLocale == Locale.CHINESE)
                        "根据您的检测结果，推荐您按照以下内容进行改善"
                    else
                        "According to your test results, it is recommended that you improve according to the following.",
                    content = {
                        // First Box
                        RecommendPlan(
                            brush = Brush.linearGradient(
                                listOf(
                                    Color(0xFF477DF2),
                                    Color(0xFF82C8F7)
                                )
                            ),
                            modifier = Modifier
                                .padding(end = 22.dp),
                            planText = if (currentLocale == Locale.CHINESE) "《睡前减压操》"
                            else "《Stress relief before bedtime》",
                        )
                        // Second Box
                        RecommendPlan(
                            brush = Brush.linearGradient(
                                listOf(
                                    Color(0xFF1AB96B),
                                    Color(0xFF88CE8D)
                                )
                            ),
                            modifier = Modifier
                                .padding(end = 20.dp),
                            planText = if (currentLocale == Locale.CHINESE) "《上班坐姿指导》"
                            else "《Guidance for Working Posture》",

                            )
                        // Third Box
                        RecommendPlan(
                            brush = Brush.linearGradient(
                                listOf(
                                    Color(0xFFC89B47),
                                    Color(0xFFf4e700)
                                )
                            ),
                            planText = if (currentLocale == Locale.CHINESE) "《休息时间若干事》"
                            else "《Some things to do during your rest time》",
                        )
                    })

                // 自定义计划
                QuestionnaireReportPlan(
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    planTitle = if (currentLocale == Locale.CHINESE) "自定义计划" else "Custom plan",
                    planText = if (currentLocale == Locale.CHINESE)
                        "按照日程跟练，可以逐步改善颈椎状态"
                    else
                        "According to the schedule, you can gradually improve the state of the cervical spine.",
                    content = {
                        SelfPlan(
                            brush = Brush.linearGradient(
                                listOf(
                                    Color(0xFF588BF3),
                                    Color(0xFFDEECFF)
                                )
                            ),
                            modifier = Modifier.padding(end = 25.dp),
                            planTitle = if (currentLocale == Locale.CHINESE) "无颈椎护理计划"
                            else "None of the plan",
                            planText = if (currentLocale == Locale.CHINESE) "点击添加改善计划"
                            else "Click to add remedy plan.",
                        )
                        SelfPlan(
                            brush = Brush.linearGradient(
                                listOf(
                                    Color(0xFF27c876),
                                    Color(0xFFdbfbe9)
                                )
                            ),
                            modifier = Modifier.padding(end = 25.dp),
                            planTitle = if (currentLocale == Locale.CHINESE) "无颈椎护理计划"
                            else "None of the plan",
                            planText = if (currentLocale == Locale.CHINESE) "点击添加改善计划"
                            else "Click to add remedy plan.",
                        )
                    })

                // A second Unit-keyed effect, placed inside the scrolling column. Its block is a
                // closure object holding mainViewModel. A new object is built on every
                // recomposition, but LaunchedEffect only uses the first one until the key changes,
                // so with Unit as the key the block runs once per entry into composition.
                LaunchedEffect(Unit, QuestionnaireReportScreenQuestionnaireReportScreenClosure3x1x2(mainViewModel))
                // The background is applied after the horizontal padding, so the white rounded
                // area is inset 8 dp on each side instead of spanning the full width.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                        .background(Color.White, RoundedCornerShape(12.dp))
                ) {
                    // The heading always shows above whatever the load-state branch below renders,
                    // including the empty branch.
                    Text(
                        text = if (currentLocale == Locale.CHINESE) "改善方案" else "Improvement plans",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, top = 12.dp),
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight(600),
                            color = Color(0xFF333333),
                        )
                    )
                    // Branches on the collected load state. Both loading states show three
                    // placeholder cards with dayIndex 0, 1 and 2. Success shows the program data
                    // in the language variant chosen by currentLocale. Failure logs and shows a
                    // retry card. Any other state draws nothing under the heading.
                    when (state.value) {
                        is ImprovementProgramsLoadState.InitLoading -> {
                            repeat(3) {
                                UserExerciseCardLoadingContent(dayIndex = it)
                            }
                        }

                        is ImprovementProgramsLoadState.Loading -> {
                            // Loading renders exactly like InitLoading here: three placeholders
                            // with day indexes 0 to 2.
                            repeat(3) {
                                UserExerciseCardLoadingContent(dayIndex = it)
                            }
                        }

                        is ImprovementProgramsLoadState.Success -> {
                            // state.value is read again and cast because a State's value property
                            // cannot be smart-cast. Both reads happen in the same composition
                            // pass, so they see the same value and the cast matches the branch
                            // taken.
                            val improvementProgramsData =
                                (state.value as ImprovementProgramsLoadState.Success).improvementProgramsData
                            // Only an exact match with Locale.CHINESE selects the Zh card. Every
                            // other locale gets the En card with the same data.
                            if (currentLocale == Locale.CHINESE)
                                ImprovementProgramCardSuccessContentWithVipZh(
                                    improvementProgramsData
                                )
                            else
                                ImprovementProgramCardSuccessContentWithVipEn(
                                    improvementProgramsData
                                )

                        }

                        is ImprovementProgramsLoadState.Failure -> {
                            // This call sits in the composable body, so it logs on every
                            // recomposition while the state stays Failure, not once per failure.
                            LogUtil.e("ImprovementProgramsLoadState Failure")
                            // The retry handler is a new closure over mainViewModel built on each
                            // recomposition. It is not remembered.
                            ImprovementProgramCardFailureContent(
                                onRetry = QuestionnaireReportScreenQuestionnaireReportScreenClosure3x1x3x3(
                                    mainViewModel
                                )
                            )
                        }

                        else -> {
                        }
                    }

                }// 颈椎改善计划
            }
        }
    )
}

/*
* 总览
* */
@Composable
fun QuestionnaireReportCard(
    modifier: Modifier = Modifier,
    evaluationCount: String,
    durationTime: String,
    healthStatus: String,
) {
    // healthStatus must match one of the five Chinese status strings exactly. Any other text,
    // including an English status, maps to -1. With -1, no icon or label is highlighted and
    // healthResult becomes "None". The indexes 0 to 4 follow the left-to-right order of the icons,
    // the gradient, the marker slots and the labels below.
    var showHealth: Int = when (healthStatus) {
        "健康" -> 0
        "亚健康" -> 1
        "需要警惕" -> 2
        "轻度受损" -> 3
        "严重受损" -> 4
        else -> -1
    }
    // Turns the index back into display text, so under Locale.CHINESE the Chinese status is shown
    // unchanged and in any other locale its English label is shown. For example, "亚健康" maps to 1
    // and then to "Subclinical". The -1 case shows "None" in both languages.
    var healthResult: String = when (showHealth) {
        0 -> {
            if (currentLocale == Locale.CHINESE) "健康" else "Healthy"
        }

        1 -> {
            if (currentLocale == Locale.CHINESE) "亚健康" else "Subclinical"
        }

        2 -> {
            if (currentLocale == Locale.CHINESE) "需要警惕" else "Needs caution"
        }

        3 -> {
            if (currentLocale == Locale.CHINESE) "轻度受损" else "Light loss"
        }

        4 -> {
            if (currentLocale == Locale.CHINESE) "严重受损" else "Serious loss"
        }

        else -> {
            "None"
        }
    }
    // 总览
    Card(
        modifier
            .fillMaxSize()
            .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(12.dp))
    ) {
        // The card and this column sit inside the page's vertical scroll, where the height is
        // unbounded. fillMaxSize on the card therefore cannot stretch it vertically, and its
        // height comes from this content.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Three fixed 90 x 56 dp tiles spread with SpaceAround. They show the evaluation
            // count, the duration text and the translated health status, each as a small grey
            // caption over a coloured value.
            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                Column(
                    Modifier
                        .width(90.dp)
                        .height(56.dp)
                        .background(
                            color = Color(0xFFF4F4F4),
                            shape = RoundedCornerShape(8.dp)
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // 测评次数
                    Text(
                        if (currentLocale == Locale.CHINESE) "测评次数" else "Evaluation count",
                        Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0xFF666666),
                        )
                    )
                    // 间隔
                    Spacer(Modifier.height(4.dp).fillMaxWidth())
                    // 次数
                    Text(
                        evaluationCount,
                        Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0xFF2B56D7),
                        )
                    )
                }
                Column(
                    Modifier
                        .width(90.dp)
                        .height(56.dp)
                        .background(
                            color = Color(0xFFF4F4F4),
                            shape = RoundedCornerShape(8.dp)
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // 评测时间
                    Text(
                        if (currentLocale == Locale.CHINESE) "时间" else "Time",
                        Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0xFF666666),
                        )
                    )
                    // 间隔
                    Spacer(Modifier.height(4.dp).fillMaxWidth())
                    // 时间
                    Text(
                        durationTime,
                        Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0xFF2B56D7),
                        )
                    )
                }
                // The status tile renders its value at 14 sp, smaller than the 16 sp used in the
                // other two tiles. Its colour is the same fixed yellow whatever the status is.
                Column(
                    Modifier
                        .width(90.dp)
                        .height(56.dp)
                        .background(
                            color = Color(0xFFF4F4F4),
                            shape = RoundedCornerShape(8.dp)
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // 当前健康状态
                    Text(
                        if (currentLocale == Locale.CHINESE) "健康状况" else "Health status",
                        Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0xFF666666),
                        )
                    )
                    // 间隔
                    Spacer(Modifier.height(4.dp).fillMaxWidth())
                    // 状态
                    Text(
                        healthResult,
                        Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0xFFE5B716),
                        )
                    )
                }
            }
            Text(
                if (currentLocale == Locale.CHINESE) "当前健康状况" else "Current health status",
                modifier = Modifier
                    .padding(top = 21.dp)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                    color = Color(0xFF3B58CE),
                )
            )


            // The scale block is fixed at 265 dp wide. The icon row, gradient bar, marker box,
            // canvas and label row all fill this width, so one measured width is valid for all of
            // them.
            Column(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .width(265.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 获取宽度
                val elementWidth = remember { mutableStateOf(IntSize.Zero) }
                // The size callback is remembered once and writes the row's measured pixel size
                // into elementWidth. Because elementWidth is state, that write triggers another
                // composition in which split is no longer zero.
                val sizeTracker = remember {
                    QuestionnaireReportScreenQuestionnaireReportCardClosure1x1x2x1x1(elementWidth)
                }
                // Before the first layout, elementWidth is IntSize.Zero, so width and split are 0
                // in the first frame. The marker then sits at start 0 and every label is zero dp
                // wide until the measurement arrives.
                val width = elementWidth.value.width.toFloat()
                // split is one fifth of the measured width in pixels, one slot per status. For
                // example, 265 dp at density 3 is 795 px, so split is 159 px. The marker for index
                // 2 then starts at 159 * 2 + 79.5 = 397.5 px, the centre of the third slot. Index
                // 4 starts at 715.5 px, which is still inside the row.
                val split = width / 5

                // onGloballyPositioned runs after this row is laid out, and it reports the size
                // after fillMaxWidth, which is the 265 dp block width in pixels.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned(sizeTracker),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each icon uses its selected drawable only when showHealth equals its own
                    // index from 0 to 4. For -1, all five stay unselected. ContentScale.None draws
                    // each image at its intrinsic size.
                    Image(
                        painter = painterResource(
                            if (showHealth == 0)
                                R.drawable.icon_health_selected else
                                R.drawable.icon_health
                        ),
                        contentDescription = "image description",
                        contentScale = ContentScale.None
                    )
                    Image(
                        painter = painterResource(
                            if (showHealth == 1)
                                R.drawable.icon_poor_health_selected else
                                R.drawable.icon_poor_health
                        ),
                        contentDescription = "image description",
                        contentScale = ContentScale.None
                    )
                    Image(
                        painter = painterResource(
                            if (showHealth == 2)
                                R.drawable.icon_vigilant_health_selected else
                                R.drawable.icon_vigilant_health
                        ),
                        contentDescription = "image description",
                        contentScale = ContentScale.None
                    )
                    Image(
                        painter = painterResource(
                            if (showHealth == 3)
                                R.drawable.icon_poor_lose_selected else
                                R.drawable.icon_poor_lose
                        ),
                        contentDescription = "image description",
                        contentScale = ContentScale.None
                    )
                    Image(
                        painter = painterResource(
                            if (showHealth == 4)
                                R.drawable.icon_serious_lose_selected else
                                R.drawable.icon_serious_lose
                        ),
                        contentDescription = "image description",
                        contentScale = ContentScale.None
                    )
                }

                // The 8 dp gap separates the icon row from the gradient bar.
                Spacer(Modifier.height(8.dp).fillMaxWidth())

                // A 7 dp strip with 4 dp corners, filled with a six-stop linear gradient spread
                // over the full width. Its colour positions are fixed and do not depend on split.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(7.dp)
                        .background(
                            brush = Brush.linearGradient(
                                listOf(
                                    Color(0xFF6EA944),
                                    Color(0xFFA0E14F), // 绿
                                    Color(0xFFD5ED28),
                                    Color(0xFFF1C114),
                                    Color(0xFFF17216),
                                    Color(0xFFFB593F),
                                )
                            ), shape = RoundedCornerShape(4.dp)
                        )
                )

                // Holds the marker so that its start padding can shift it horizontally inside the
                // full-width box.
                Box(modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()) {
                    // The marker's left edge is placed at split * showHealth + split / 2 px,
                    // passed through toDp. For index -1 this gives -split / 2. coerceAtLeast
                    // clamps it to 0 because the padding modifier rejects negative values, so an
                    // unknown status puts the marker at the far left.
                    Image(
                        painter = painterResource(
                            R.drawable.icon_health_localtion
                        ),
                        contentDescription = "location",
                        modifier = Modifier
                            .padding(start = ((split * showHealth) + split / 2).coerceAtLeast(0f).toDp())
                    )
                }

                // The draw object is remembered per split value. It is rebuilt when the measured
                // width changes, first from 0 to the real width, and reused otherwise.
                val drawPath = remember(split) {
                    QuestionnaireReportScreenQuestionnaireReportCardClosure1x1x2x4x1(split)
                }
                // The canvas has the same width and 7 dp height as the gradient bar above and
                // hands all drawing to the remembered object.
                Canvas(
                    modifier = Modifier.fillMaxWidth().height(7.dp),
                    onDraw = drawPath
                )
                // Each label is split wide, so the five labels together span about the whole row.
                // Each label uses its own colour only when showHealth matches its index; otherwise
                // it is grey.
                Row(
                    Modifier
                        .padding(bottom = 5.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        if (currentLocale == Locale.CHINESE) "健康" else "Healthy",
                        modifier = Modifier
                            .width(split.toDp()),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 10.sp,
                            color = if (showHealth == 0) Color(0xFF93CA65) else Color(0xFF666666),
                            fontWeight = FontWeight(400)
                        )
                    )
                    Text(
                        if (currentLocale == Locale.CHINESE) "亚健康" else "Subclinical",
                        modifier = Modifier.width(split.toDp()),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 10.sp,
                            color = if (showHealth == 1) Color(0xFFBFE951) else Color(0xFF666666),
                            fontWeight = FontWeight(400)
                        )
                    )
                    // This label uses 12 sp, while the other four status labels use 10 sp.
                    Text(
                        if (currentLocale == Locale.CHINESE) "需要警惕" else "Needs caution",
                        modifier = Modifier
                            .width(split.toDp()),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 12.sp,
                            color = if (showHealth == 2) Color(0xFFDEE73A) else Color(0xFF666666),
                            fontWeight = FontWeight(400)
                        )
                    )
                    Text(
                        if (currentLocale == Locale.CHINESE) "轻度受损" else "Light loss",
                        modifier = Modifier
                            .width(split.toDp()),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 10.sp,
                            color = if (showHealth == 3) Color(0xFFF2C72C) else Color(0xFF666666),
                            fontWeight = FontWeight(400)
                        )
                    )
                    Text(
                        if (currentLocale == Locale.CHINESE) "严重受损" else "Serious loss",
                        modifier = Modifier
                            .width(split.toDp()),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 10.sp,
                            color = if (showHealth == 4) Color(0xFFF37E30) else Color(0xFF666666),
                            fontWeight = FontWeight(400)
                        )
                    )
                }
            }
        }
    }
}


/**
 * 颈椎检测报告
 */
@Composable
fun QuestionnaireNeckDetectionReport(
    modifier: Modifier = Modifier,
) {
    // Inside the page's scrolling column the height is unbounded, so fillMaxSize cannot stretch
    // this card vertically. Its height comes from its content lambda, and its surrounding space
    // comes from the caller's padding.
    Card(
        modifier
            .fillMaxSize()
            .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(12.dp)),
    ) {}
}


/**
 * 颈椎检测方案
 */
@Composable
fun QuestionnaireReportPlan(
    modifier: Modifier = Modifier,
    planTitle: String = "改善计划",
    planText: String = "根据您的检测结果，推荐您按照以下内容进行改善",
    content: @Composable () -> Unit
) {
    // Shared frame for both plan sections: a title, a subtitle, then the caller's content in a
    // SpaceAround row. The default strings are Chinese, but both calls on this screen pass
    // planTitle and planText.
    Card(
        modifier
            .fillMaxWidth()
            .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(12.dp))
    ) {
        // The start and end padding differ (12 dp and 9 dp), so the row of tiles is shifted
        // slightly off centre within the card.
        Column(
            Modifier
                .padding(start = 12.dp, top = 22.dp, end = 9.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 颈椎改善计划/推荐计划
            Text(
                text = planTitle,
                Modifier
                    .fillMaxWidth(),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    color = Color(0xFF333333),
                )
            )
            Text(
                text = planText,
                Modifier
                    .padding(start = 3.dp, top = 4.dp)
                    .fillMaxWidth(),
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF666666),
                )
            )
            // content is a plain composable rather than a RowScope extension. The tiles therefore
            // cannot use Row-only modifiers such as weight; they rely on fixed widths and end
            // padding instead.
            Row(
                modifier = Modifier
                    .padding(top = 11.dp, bottom = 11.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // Whatever the caller emits here becomes a direct child of this Row and is laid
                // out horizontally.
                content()
            }


        }
    }
}

/*
 * 推荐计划
 * */
@Composable
fun RecommendPlan(
    modifier: Modifier = Modifier,
    brush: Brush,
    planText: String,
) {
    // The caller's modifier comes first in the chain, so its end padding sits outside the gradient
    // background. For example, padding of 22 dp plus the 102 dp width makes 124 dp of row space,
    // of which only 102 dp is painted. No height is set, so the tile is as tall as its text plus
    // the add row.
    Column(
        modifier = modifier
            .background(
                brush,
                RoundedCornerShape(4.dp)
            )
            .width(102.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = planText,
            modifier = Modifier
                .padding(horizontal = 7.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFFffffff),
            )
        )
        // The add row starts 8 dp below the plan text and is indented 7 dp to line up with the
        // text's horizontal padding.
        Row(
            Modifier
                .padding(top = 8.dp, start = 7.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The add label comes from a string resource, so it follows resource localization
            // rather than the currentLocale check used for planText.
            Text(
                text = stringResource(id = R.string.add),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = 8.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFFffffff),
                )
            )
            // The next arrow has a 1 dp top padding to align its centre with the 8 sp label beside
            // it.
            Image(
                painter = painterResource(id = R.drawable.icon_next),
                contentDescription = "next",
                modifier = Modifier.padding(start = 5.dp, top = 1.dp)
            )
        }
    }
}

/*
 * 自定义计划
 * */
@Composable
fun SelfPlan(
    modifier: Modifier = Modifier,
    brush: Brush,
    planTitle: String,
    planText: String
) {
    // Same ordering as RecommendPlan: the caller's padding sits outside the gradient. This tile
    // has a fixed 102 x 64 dp size, with title and description centred vertically, and it sets no
    // click modifier of its own.
    Column(
        modifier = modifier
            .background(
                brush,
                RoundedCornerShape(4.dp)
            )
            .width(102.dp)
            .height(64.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = planTitle,
            modifier = Modifier
                .padding(horizontal = 7.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFF333333),
            )

        )
        Text(
            text = planText,
            modifier = Modifier
                .padding(horizontal = 7.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFF666666),
            )

        )
    }
}
