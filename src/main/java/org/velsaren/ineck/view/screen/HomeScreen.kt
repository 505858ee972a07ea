/*
 * Builds the home page from StateFlows on MainViewModel.homeScreen and deviceScreen, collected as
 * Compose state. A header carries a device type menu and a scan icon. A scrolling column holds the
 * connection card, pain and ODI entries, vital signs, the AiFits report and a health tip. After
 * the page come overlays: a draggable camera window, a vital sign entry drawer, a neck detection
 * guide and several dialogs. Each overlay is shown while its view model flag is true and hidden by
 * setting that flag back. A lifecycle observer reloads vital sign data on every resume.
 */
package org.velsaren.ineck.view.screen

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.update
import org.velsaren.ineck.R
import org.velsaren.ineck.curCaloriesBurnedRecord
import org.velsaren.ineck.curStep
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.ml.analyzer.FaceImageAnalyzer
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.model.vitalsigns.VitalSignGroupLoadingState
import org.velsaren.ineck.ui.theme.Sizes
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHCard
import org.velsaren.ineck.view.custom.AIHDialog
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.custom.AIHSelectButton
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.custom.CameraFloatWidget
import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState
import org.velsaren.ineck.view.custom.VitalSignsCardInnerModel
import org.velsaren.ineck.view.custom.VitalSignsPostBottomDrawer
import org.velsaren.ineck.view.screen.home.VitalSignsModule
import org.velsaren.ineck.view.screen.home.VitalSignsModuleState
import org.velsaren.ineck.view.screen.questionnaire.QuestionnaireVCGuideScreen
import org.velsaren.ineck.viewmodel.DetectedResult
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.VCGuideViewModel

/**
 * 首页
 */
@Composable
fun HomeScreen(viewModel: MainViewModel, requestCameraPermissionEvent: () -> Unit) {
    // Used to start the sensors, to get the camera provider and to reach the application context
    // for VCGuideViewModel.
    val context = LocalContext.current
    // The camera widget binds to this owner, and the resume observer is registered on its
    // lifecycle.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Handed to the floating window's drag handler.
    val mainScope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    // The screen size in dp, as Float, is passed with the window anchors to the drag handler.
    val screenWidth = configuration.screenWidthDp.toFloat()
    val screenHeight = configuration.screenHeightDp.toFloat()
    // A single flag shared by the device name tap handler, the menu's dismiss closure and the
    // selection closure.
    val dropdownVisible = remember { mutableStateOf(false) }
    // Controls whether the camera window's AnimatedVisibility shows, and tells the connection card
    // that camera scanning is on.
    val cameraScanState = viewModel.homeScreen.isCameraScanModel.collectAsState()
    // The camera-derived angle. ConnectionStatusCard shows it whenever no device is connected.
    val angleCVState = viewModel.homeScreen.angleVC.collectAsState()
    // Read only by the camera window's content closure.
    val isCaptureFace = viewModel.homeScreen.isCaptureFace.collectAsState()
    // Passed as State to the connection card's top tip, so the value is read inside that closure.
    val gravityValueState = viewModel.deviceScreen.verticalGravity.collectAsState()
    val isCelsiusState = viewModel.homeScreen.isCelsiusState.collectAsState()
    val isMmolL = viewModel.homeScreen.isMmolL.collectAsState()
    // Drives the VitalSignsModule overlay placed after the scrolling column.
    val vitalSignsModuleState = viewModel.homeScreen.vitalSignsModuleVisibleState.collectAsState()
    // Drives the visibility of the bottom drawer for entering vital signs.
    val vitalSignPostDialogVisibleState = viewModel.homeScreen.vitalSignPostDialogVisibleState.collectAsState()
    // Written when the neck guide closes and on retry. The result dialog reads it.
    val detectResultState = viewModel.homeScreen.detectResultState.collectAsState()
    // Starts true. It is passed to the camera widget, toggled through onSwitchPreviewEvent, and
    // handed to the close handler.
    val isBootCameraPreview = remember { mutableStateOf(true) }
    // Starts false. Its value keys the LaunchedEffect in the camera window, so that effect
    // restarts each time the value flips.
    val isShowMask = remember { mutableStateOf(false) }
    // Starts at 0 and persists across recompositions. It is given to the face analyzer's angle
    // callback together with the view model.
    val lastUpdateTime = remember { mutableLongStateOf(0L) }
    // Both anchors start at 0. The card's onGloballyPositioned handler and the drag handler
    // receive them, and the window offset is computed from them.
    val anchorXOfFloatingWindow = remember { mutableFloatStateOf(0f) }
    val anchorYOfFloatingWindow = remember { mutableFloatStateOf(0f) }
    // The initializer form of viewModel() creates the VCGuideViewModel once per
    // ViewModelStoreOwner. Later recompositions get the same instance, built with the application
    // context.
    val vcGuideViewModel = androidx.lifecycle.viewmodel.compose.viewModel { VCGuideViewModel(context.applicationContext) }

    // Keyed on viewModel, this runs when HomeScreen first enters composition. It runs again only
    // if a different MainViewModel is passed in.
    LaunchedEffect(viewModel) {
        viewModel.deviceScreen.initSensor(context)
    }

    // The header text and icons are white, so the status bar uses light content (dark content
    // disabled).
    BasePageView(
        headerContent = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Sizes.actionBarHeight)
                    .padding(horizontal = Sizes.actionHorizontalPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f lets the title take the free width, which pushes the device name and
                // the scan icon to the end.
                Text(
                    text = stringResource(id = R.string.home_page),
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium
                )
                // 设备类型
                Box {
                    // The tap handler is keyed on Unit, so recomposition does not restart it. It
                    // holds the dropdownVisible state object, not a copied value.
                    Text(
                        text = viewModel.homeScreen.currentDeviceType.name,
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .pointerInput(Unit, HomeScreenHomeScreenClosure3x1x1(dropdownVisible)),
                        color = Color.White,
                        fontSize = 14.sp
                    )
                    // The menu's open state is bound to dropdownVisible. Its dismiss closure is
                    // remembered on that state object, so recomposition does not make a new one.
                    DropdownMenu(
                        expanded = dropdownVisible.value,
                        onDismissRequest = remember(dropdownVisible) { HomeScreenHomeScreenClosure3x2x1x1(dropdownVisible) }
                    ) {
                        // Both menu items share one handler that holds viewModel and
                        // dropdownVisible. Each item passes its own device type.
                        val onDeviceTypeSelected = HomeScreenHomeScreenClosure3x2x2(viewModel, dropdownVisible)
                        // The menu lists exactly these two device types, in this order.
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
                        .pointerInput(Unit, HomeScreenHomeScreenClosure3x3(viewModel)),
                    tint = Color.White
                )
            }
        },
        background = { HomeScreenSingletons1(this) },
        statusBarDarkContentEnabled = false
    ) {
        // Only this column scrolls. VitalSignsModule is composed after it, outside the scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // cameraScanState goes in as a plain Boolean, while the angle and gravity go in as
            // State. The card reads the latter itself.
            ConnectionStatusCard(
                viewModel,
                cameraScanState.value,
                angleCVState,
                gravityValueState,
                anchorXOfFloatingWindow,
                anchorYOfFloatingWindow
            )
            // 疼痛记录 / ODI
            Row(modifier = Modifier.fillMaxWidth()) {
                // Each card takes half the row. The outer padding is 18.dp, and 7.dp on each inner
                // side gives a 14.dp gap between the two cards.
                AIHCard(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = HomeScreenHomeScreenClosure4x1x1),
                    paddingValues = PaddingValues(start = 18.dp, top = 14.dp, end = 7.dp)
                ) {
                    // Vertical padding of 16.dp gives the tappable card its height.
                    Text(
                        text = stringResource(id = R.string.pain_record),
                        modifier = Modifier.padding(vertical = 16.dp),
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
                // Mirrors the left card's padding: start 7, end 18.
                AIHCard(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = HomeScreenHomeScreenClosure4x1x2),
                    paddingValues = PaddingValues(start = 7.dp, top = 14.dp, end = 18.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.odi_record_title),
                        modifier = Modifier.padding(vertical = 16.dp),
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The history callback holds viewModel and is shared by the card header. The unit
            // states are passed as State so the inner cards read them.
            VitalSignsCard(
                viewModel,
                isCelsiusState,
                isMmolL,
                HomeScreenHomeScreenClosure4x2(viewModel)
            )
            // Called with its default click handler.
            AiFitsReport()
            // The health tip card. Its content is a prebuilt singleton, and the closures in
            // ComposableSingletonsHomeScreenKtClosure9x1x1x1 and 9x1x2 position the tip picture
            // and text.
            AIHCard(content = HomeScreenSingleton9)
            // Bottom spacing after the last card of the scroll.
            Spacer(modifier = Modifier.height(14.dp))
        }
        // The dismiss handler holds viewModel. The module gets the homeScreen sub-model and the
        // two unit states.
        VitalSignsModule(
            state = vitalSignsModuleState.value,
            onDismissEvent = HomeScreenHomeScreenClosure4x1x3(viewModel),
            viewModel = viewModel.homeScreen,
            isCelsiusState = isCelsiusState,
            isMmolL = isMmolL
        )
    }

    // 摄像头悬浮窗
    AnimatedVisibility(visible = cameraScanState.value) {
        // The key is isShowMask.value, so the remembered closure restarts as a new effect each
        // time the mask flag changes.
        LaunchedEffect(isShowMask.value, remember(isShowMask) { HomeScreenHomeScreenClosure18x1x1(isShowMask) })
        // ProcessCameraProvider.getInstance returns a future, and get() waits on it during
        // composition. Because remember is used, this happens once each time the window enters
        // composition.
        val cameraProvider: ProcessCameraProvider = remember { ProcessCameraProvider.getInstance(context).get() }
        // Rebuilt on every recomposition, but used only when the analyzer below is first
        // remembered. Later changes have no effect until viewModel changes.
        val faceDetectorOptions = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .build()
        // The analyzer is kept for as long as the same viewModel is passed. Its angle callback
        // holds viewModel and lastUpdateTime.
        val faceImageAnalyzer = remember(viewModel) {
            FaceImageAnalyzer(
                opts = faceDetectorOptions,
                onUpdateAngle = HomeScreenHomeScreenClosure18x4(viewModel, lastUpdateTime)
            )
        }
        // The window gets the shared camera provider, lifecycle owner and analyzer, plus the
        // current preview and mask values.
        CameraFloatWidget(
            modifier = Modifier
                .offset(remember(anchorXOfFloatingWindow, anchorYOfFloatingWindow) {
                    // Remembered on the two anchor state objects, so the same offset function is
                    // reused across recompositions.
                    HomeScreenHomeScreenClosure18x2x1(anchorXOfFloatingWindow, anchorYOfFloatingWindow)
                })
                .pointerInput(
                    Unit,
                    HomeScreenHomeScreenClosure18x3(
                        mainScope,
                        anchorXOfFloatingWindow,
                        screenWidth,
                        anchorYOfFloatingWindow,
                        screenHeight,
                        isShowMask
                    )
                ),
            cameraProvider = cameraProvider,
            lifecycleOwner = lifecycleOwner,
            analyzer = faceImageAnalyzer,
            isBootCameraPreview = isBootCameraPreview.value,
            isShowMask = isShowMask.value,
            onSwitchPreviewEvent = remember(isBootCameraPreview) { HomeScreenHomeScreenClosure18x6x1(isBootCameraPreview) },
            onCloseEvent = HomeScreenHomeScreenClosure18x7(cameraScanState, viewModel, cameraProvider, isBootCameraPreview),
            content = { HomeScreenHomeScreenClosure18x5(isBootCameraPreview, isCaptureFace, viewModel, cameraScanState, angleCVState)() }
        )
    }

    // 录入生命体征
    VitalSignsPostBottomDrawer(
        visible = vitalSignPostDialogVisibleState.value,
        isCelsiusState = isCelsiusState,
        onChangeCelsiusStateEvent = { viewModel.homeScreen.changeIsCelsiusState(!isCelsiusState.value) },
        isMmolL = isMmolL,
        onChangeMmolLStateEvent = { viewModel.homeScreen.changeIsMmolLState(!isMmolL.value) },
        postVitalSignData = { data ->
            viewModel.homeScreen.postVitalSignData(data, HomeScreenHomeScreenClosure19x1(viewModel, context))
        },
        onDismissEvent = {
            viewModel.homeScreen.changeVitalSignPostDialogVisibleState(VitalSignPostDialogVisibleState.NONE)
        }
    )

    // 摄像头监测提示
    if (viewModel.homeScreen.isShowVideoScanDialog.value) {
        // Both the dialog's dismiss and the tips' dismiss only clear the flag, which removes this
        // block on the next recomposition.
        AIHDialog(onDismissRequest = { viewModel.homeScreen.isShowVideoScanDialog.value = false }) {
            // VideoScanTipsContent returns a composable that is invoked at once. Confirm clears
            // the flag, starts gravity listening and then turns camera scan mode on, which reveals
            // the camera window.
            VideoScanTipsContent(
                onDismissEvent = { viewModel.homeScreen.isShowVideoScanDialog.value = false },
                textString = buildAnnotatedString {
                    // The annotated string holds one plain resource string with no styling spans.
                    append(stringResource(id = R.string.precautions_of_detect_guide_line_2))
                },
                onConfirmEvent = {
                    viewModel.homeScreen.isShowVideoScanDialog.value = false
                    viewModel.deviceScreen.gravityStartListening()
                    viewModel.homeScreen.onChangeCameraScanModel(true)
                }
            )()
        }
    }

    // 颈部检测引导
    QuestionnaireVCGuideScreen(
        visible = viewModel.homeScreen.isBootQuestionnaireVCGuideScreen.value,
        viewModel = vcGuideViewModel,
        mainViewModel = viewModel,
        onDismissEvent = { result ->
            viewModel.homeScreen.detectResultState.update { result }
            if (result == DetectedResult.None || result == DetectedResult.CLOSE) {
                // None or CLOSE closes the guide without a result dialog. Any other result leaves
                // the guide visible and opens the result dialog below.
                viewModel.homeScreen.isBootQuestionnaireVCGuideScreen.value = false
            } else {
                viewModel.homeScreen.isShowQuestionnaireVCGuideDetectResultDialog.value = true
            }
        },
        requestCameraPermissionEvent = requestCameraPermissionEvent
    )
    // Dismiss hides both the dialog and the guide. Retry hides only the dialog, resets the result
    // to None and clears the guide's state, so the guide starts over. Confirm hides the dialog and
    // sets showEnterAiNeckDetect, which opens NeckDetectPostDialog.
    if (viewModel.homeScreen.isShowQuestionnaireVCGuideDetectResultDialog.value) {
        DetectGuideResultDialog(
            detectedResult = detectResultState.value,
            onDismissEvent = {
                viewModel.homeScreen.isShowQuestionnaireVCGuideDetectResultDialog.value = false
                viewModel.homeScreen.isBootQuestionnaireVCGuideScreen.value = false
            },
            onRetryEvent = {
                viewModel.homeScreen.isShowQuestionnaireVCGuideDetectResultDialog.value = false
                viewModel.homeScreen.detectResultState.update { DetectedResult.None }
                vcGuideViewModel.clearAllState()
            },
            onConfirmEvent = {
                viewModel.homeScreen.isShowQuestionnaireVCGuideDetectResultDialog.value = false
                viewModel.homeScreen.showEnterAiNeckDetect = true
            }
        )
    }

    // Each of these dialogs checks its own view model flag and composes nothing while that flag is
    // false.
    ShowPowerDialog(viewModel)
    RecalibrationDialog(viewModel)
    NeckDetectPostDialog(viewModel)
    AddAttentionDialog(viewModel)
    // Both dismissing and confirming the trial dialog clear this flag.
    if (viewModel.isShowTailMembershipDialog) {
        TailMembershipDialog { viewModel.isShowTailMembershipDialog = false }
    }
    // Reads isShowTailMembershipFinishedDialog, which the check below can set.
    TailMembershipFinishDialog(viewModel)
    // Checked on every recomposition. Once onlineTime passes trialTimeLimit and the preference is
    // still false or missing, the finished dialog flag is set.
    if (!SPUtil.getBoolean("showTrailMembershipFinishedDialog", false) &&
        viewModel.onlineTime > viewModel.trialTimeLimit
    ) {
        viewModel.isShowTailMembershipFinishedDialog = true
    }

    // 首次进入时打开问卷欢迎页
    LaunchedEffect(Unit, remember { HomeScreenHomeScreenClosure23x1() })

    // Keyed on lifecycleOwner. If the owner changes, the old observer is disposed and a new one is
    // registered on the new owner.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Reloads on every resume. addObserver also replays ON_RESUME to an observer added
                // while the owner is already resumed, so data loads when the screen is first
                // shown.
                viewModel.homeScreen.loadVitalSignData()
            }
        }
        // Registered before the dispose result is built, so the dispose step can remove this same
        // observer.
        lifecycleOwner.lifecycle.addObserver(observer)
        // This closure is the effect's DisposableEffectResult. It holds the owner and the observer
        // to remove.
        HomeScreenHomeScreenInvokeInlinedOnDisposeClosure24x1(lifecycleOwner, observer)
    }

    // 定时读取 Google Fit 数据
    LaunchedEffect(Unit, remember { HomeScreenHomeScreenClosure26x1() })
}

/**
 * 检测结果弹框
 */
@Composable
fun DetectGuideResultDialog(
    detectedResult: DetectedResult,
    onDismissEvent: () -> Unit,
    onRetryEvent: () -> Unit,
    onConfirmEvent: () -> Unit
) {
    // Tapping outside or pressing back calls onDismissEvent, the same handler as the dismiss
    // action.
    Dialog(onDismissRequest = onDismissEvent) {
        // Takes 85% of the dialog width, with a fixed height of 165.dp.
        Card(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .height(165.dp),
            shape = RoundedCornerShape(17.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            content = {
                remember(detectedResult, onDismissEvent, onRetryEvent, onConfirmEvent) {
                    // The content closure is remembered on the result and all three callbacks,
                    // then invoked with the Card's ColumnScope.
                    HomeScreenDetectGuideResultDialogClosure1x1x1(detectedResult, onDismissEvent, onRetryEvent, onConfirmEvent)
                }(this)
            }
        )
    }
}

/**
 * 设备连接状态卡片
 */
@Composable
private fun ConnectionStatusCard(
    viewModel: MainViewModel,
    cameraScanState: Boolean,
    angleCVState: State<Int>,
    gravityValueState: State<Float>,
    anchorXOfFloatWindow: MutableState<Float>,
    anchorYOfFloatWindow: MutableState<Float>,
) {
    // Read once per composition and shared by the connection check, the dial drawing, the battery
    // text and the vibration switch.
    val deviceConfig = viewModel.deviceScreen.deviceConfig
    // The derived state is remembered on the config and the view model. It notifies readers only
    // when the computed connection flag changes.
    val isConnectedState = remember(deviceConfig, viewModel) {
        derivedStateOf(HomeScreenConnectionStatusCardIsConnecedClosure1x2x1(deviceConfig, viewModel))
    }
    // x and y start at 0f and are remembered. Writes to an AtomicReference are not snapshot state,
    // so values the draw closure keeps between frames cause no recomposition.
    val x = remember { AtomicReference<Float?>(0f) }
    val y = remember { AtomicReference<Float?>(0f) }
    // One Path object is kept and handed to the draw closure for reuse on each draw.
    val path = remember { Path() }
    // The device type supplies every dial picture below, one for disconnected and one for each
    // angle band.
    val deviceType = viewModel.homeScreen.currentDeviceType
    // The device angle is used while connected. Otherwise the camera angle is used, including when
    // neither source is active.
    val angle = if (isConnectedState.value) deviceConfig.angle else angleCVState.value
    AIHCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 顶部提示
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 16.dp)
            ) {
                // Gets the camera flag, the gravity state, the BoxScope and the connection state,
                // and is invoked at once.
                HomeScreenConnectionStatusCardClosure1x1x1x1(cameraScanState, gravityValueState, this, isConnectedState)()
            }
            // 角度表盘
            Box(
                modifier = Modifier
                    .size(180.dp)
                    .onGloballyPositioned(
                        HomeScreenConnectionStatusCardClosure1x1x2x2(
                            viewModel.homeScreen.initFloatingWindowAnchorState.value,
                            anchorXOfFloatWindow,
                            anchorYOfFloatWindow,
                            viewModel
                        )
                    )
                    .drawBehind(
                        HomeScreenConnectionStatusCardClosure1x1x2x1(
                            deviceConfig,
                            cameraScanState,
                            angleCVState,
                            x,
                            y,
                            isConnectedState,
                            path
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // When disconnected with no camera, the picture ignores the angle. Otherwise the
                // bands are: below 0 uses negative_15, 0 to 14 uses _0, 15 to 29 uses _15, 30 to
                // 44 uses _30, and 45 or more uses _45. For example, 20 shows _15 and -3 shows
                // negative_15.
                Image(
                    painter = painterResource(
                        id = if (!isConnectedState.value && !cameraScanState) {
                            deviceType.unconnectedDrawable
                        } else if (angle < 0) {
                            deviceType.connectedDrawable_negative_15
                        } else if (angle < 15) {
                            deviceType.connectedDrawable_0
                        } else if (angle < 30) {
                            deviceType.connectedDrawable_15
                        } else if (angle < 45) {
                            deviceType.connectedDrawable_30
                        } else {
                            deviceType.connectedDrawable_45
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(120.dp)
                )
                // 摄像头监测
                Image(
                    painter = painterResource(id = R.drawable.video_scan),
                    contentDescription = stringResource(id = R.string.camera_monitor_open),
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(30.dp)
                        .clickable(onClick = remember(viewModel) { HomeScreenConnectionStatusCardClosure1x1x2x3x1x1(viewModel) })
                )
            }
            // Shows "--" unless a device is connected or the camera is scanning. For example, an
            // angle of 20 renders as "…: 20°".
            Text(
                text = "${stringResource(id = R.string.your_current_angle)}: ${if (isConnectedState.value || cameraScanState) "$angle°" else "--"}",
                color = Color(0xFF333333),
                fontSize = 14.sp
            )
            // The battery level, the recalibrate button and the vibration switch exist only while
            // a device is connected.
            if (isConnectedState.value) {
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The battery text is deviceConfig.power followed by a percent sign, for
                    // example 80%.
                    Text(
                        text = "${stringResource(id = R.string.battery)}: ${deviceConfig.power}%",
                        color = Color(0xFF666666),
                        fontSize = 12.sp
                    )
                    // The click handler is a singleton object with no captured state.
                    AIHOutlinedButton(
                        text = stringResource(id = R.string.device_recalibrate),
                        onClick = HomeScreenConnectionStatusCardClosure1x1x4x1,
                        modifier = Modifier.size(100.dp, 28.dp),
                        fontSize = 12.sp
                    )
                }
                // The vibration switch follows: index 0 of switch_button_simple_state is selected
                // when vibration is on, index 1 when it is off. Its click handler holds viewModel.
                Spacer(modifier = Modifier.height(10.dp))
                // 振动开关
                AIHSelectButton(
                    selectedIndex = if (deviceConfig.isVibration) 0 else 1,
                    array = stringArrayResource(id = R.array.switch_button_simple_state),
                    onClick = HomeScreenConnectionStatusCardClosure1x1x6(viewModel),
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .fillMaxWidth()
                        .height(36.dp)
                )
            }
        }
    }
}

/**
 * 生命体征卡片
 */
@Composable
private fun VitalSignsCard(
    viewModel: MainViewModel,
    isCelsiusState: State<Boolean>,
    isMmolL: State<Boolean>,
    onCheckHistoryEvent: () -> Unit,
) {
    // Collected here, so only this card recomposes when the vital sign load state changes.
    val vitalSignsData = viewModel.homeScreen.vitalSignsData.collectAsState()
    AIHCard {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 14.dp)
        ) {
            // Tapping anywhere on the header row calls onCheckHistoryEvent.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .clickable(onClick = onCheckHistoryEvent)
            ) {
                // Called with a remembered Unit state, this ConstraintLayoutScope, 0 and an empty
                // lambda. The composable it returns is invoked at once.
                VitalSignsCardLayout(remember { mutableStateOf(Unit) }, this, 0, {})()
            }
            // Scrolls horizontally, so the five cards may be wider than the screen.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Covers three cases: Loading shows a placeholder, Success shows five cards and
                // Failure shows a retry text.
                when (val data = vitalSignsData.value) {
                    is VitalSignGroupLoadingState.Loading -> {
                        // A prebuilt singleton shown while the load runs.
                        HomeScreenSingletons10()
                    }

                    is VitalSignGroupLoadingState.Success -> {
                        // All five cards read this one list. Only temperature also gets
                        // isCelsiusState, and only glucose also gets isMmolL.
                        val vitalSigns = data.vitalSigns
                        // 体温
                        VitalSignsCardInnerModel(
                            title = stringResource(id = R.string.body_temperature),
                            content = { HomeScreenVitalSignsCardClosure1x1x2x1(vitalSigns, isCelsiusState)() },
                            onRecordEvent = HomeScreenVitalSignsCardClosure1x1x2x2(viewModel.homeScreen),
                            onCheckHistoryEvent = remember(isCelsiusState, isMmolL) {
                                // Every history handler is remembered on the same two unit states,
                                // so it is rebuilt only when one of those state objects changes.
                                HomeScreenVitalSignsCardClosure1x1x2x3x1(isCelsiusState, isMmolL)
                            }
                        )
                        // 血压
                        VitalSignsCardInnerModel(
                            title = stringResource(id = R.string.blood_pressure),
                            content = { HomeScreenVitalSignsCardClosure1x1x2x4(vitalSigns)() },
                            onRecordEvent = HomeScreenVitalSignsCardClosure1x1x2x5(viewModel.homeScreen),
                            onCheckHistoryEvent = remember(isCelsiusState, isMmolL) {
                                // Same pattern as the temperature card: the record handler holds
                                // the homeScreen sub-model.
                                HomeScreenVitalSignsCardClosure1x1x2x6x1(isCelsiusState, isMmolL)
                            }
                        )
                        // 心率
                        VitalSignsCardInnerModel(
                            title = stringResource(id = R.string.heart_rate),
                            content = { HomeScreenVitalSignsCardClosure1x1x2x7(vitalSigns)() },
                            onRecordEvent = HomeScreenVitalSignsCardClosure1x1x2x8(viewModel.homeScreen),
                            onCheckHistoryEvent = remember(isCelsiusState, isMmolL) {
                                // The heart rate history handler follows the same remembering
                                // rule.
                                HomeScreenVitalSignsCardClosure1x1x2x9x1(isCelsiusState, isMmolL)
                            }
                        )
                        // 血糖
                        VitalSignsCardInnerModel(
                            title = stringResource(id = R.string.blood_glucose),
                            content = { HomeScreenVitalSignsCardClosure1x1x2x10(isMmolL, vitalSigns)() },
                            onRecordEvent = HomeScreenVitalSignsCardClosure1x1x2x11(viewModel.homeScreen),
                            onCheckHistoryEvent = remember(isCelsiusState, isMmolL) {
                                // The glucose card's content reads isMmolL to pick its unit, and
                                // its history handler is keyed on both states.
                                HomeScreenVitalSignsCardClosure1x1x2x12x1(isCelsiusState, isMmolL)
                            }
                        )
                        // 血氧
                        VitalSignsCardInnerModel(
                            title = stringResource(id = R.string.blood_oxygen),
                            content = { HomeScreenVitalSignsCardClosure1x1x2x13(vitalSigns)() },
                            onRecordEvent = HomeScreenVitalSignsCardClosure1x1x2x14(viewModel.homeScreen),
                            onCheckHistoryEvent = remember(isCelsiusState, isMmolL) {
                                // The blood oxygen card is the last in the scrolling row.
                                HomeScreenVitalSignsCardClosure1x1x2x15x1(isCelsiusState, isMmolL)
                            }
                        )
                    }

                    is VitalSignGroupLoadingState.Failure -> {
                        // The Chinese text is used only when currentLocale equals Locale.CHINESE
                        // exactly. A locale such as zh with country CN is not equal to it and gets
                        // the English text. Tapping the text reloads the data.
                        Text(
                            text = if (currentLocale == Locale.CHINESE) {
                                "生命体征数据加载出现错误，\n请点击重试."
                            } else {
                                "An error occurred while loading vital sign data, \nplease click Retry."
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 20.dp)
                                .clickable { viewModel.homeScreen.loadVitalSignData() },
                            color = Color(0x80999999),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

/**
 * 展示权限弹框
 */
@Composable
private fun ShowPowerDialog(viewModel: MainViewModel) {
    // Composes nothing while the flag is false. Dismissing the dialog clears the flag.
    if (viewModel.homeScreen.showPowerDialogVisibleState) {
        // Tapping outside or pressing back only clears the flag.
        Dialog(onDismissRequest = {
            viewModel.homeScreen.showPowerDialogVisibleState = false
        }) {
            Column(
                modifier = Modifier
                    .width(300.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                // Uses the same exact Locale.CHINESE comparison as the vital signs error text.
                Text(
                    text = if (currentLocale == Locale.CHINESE) "AIH需要使用相机权限以使用相机监测和扫一扫功能" else "AIH needs to use camera permissions to use camera monitoring and scanning functions.",
                    color = Color(0xFF333333),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(horizontal = 40.dp)
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The divider separates the message from the button row, and a vertical divider
                // splits the row into two equal halves.
                AIHDivider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The left half is Cancel, and its click handler holds viewModel.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickable(onClick = HomeScreenShowPowerDialogClosure2x1x1x1(viewModel)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.cancel),
                            color = Color(0xFF1E4BDF),
                            fontSize = 16.sp
                        )
                    }
                    AIHDivider(isVertical = true)
                    // The right half is Confirm, and its click handler also holds viewModel.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickable(onClick = HomeScreenShowPowerDialogClosure2x1x1x3(viewModel)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.confirm),
                            color = Color(0xFF1E4BDF),
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * 权限被拒绝的提示
 */
@Composable
internal fun PermissionsRefuseToast() {
    // Delegates entirely to a prebuilt singleton composable.
    HomeScreenSingletons11()
}

/**
 * 关闭弹框的图标
 */
internal val ImageDismissDialog: @Composable () -> Unit = { HomeScreenSingletons12() }

/**
 * 重新校准弹框
 */
@Composable
private fun RecalibrationDialog(viewModel: MainViewModel) {
    // The dialog shows while recalibrationDialogVisible is true, and tapping outside clears it.
    if (viewModel.homeScreen.recalibrationDialogVisible) {
        Dialog(onDismissRequest = { viewModel.homeScreen.recalibrationDialogVisible = false }) {
            Card(
                modifier = Modifier.fillMaxWidth(0.85f),
                shape = RoundedCornerShape(17.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                // The 36.dp vertical padding sets the message height above the 48.dp button row.
                Text(
                    text = stringResource(id = R.string.recalibration_tip),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 36.dp),
                    color = Color(0xFF464646),
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .border(1.dp, Color(0xFFD9D9D9)),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // The left button's handler holds viewModel. Its label is a prebuilt singleton
                    // drawn in the button's RowScope.
                    TextButton(
                        onClick = HomeScreenRecalibrationDialogClosure2x1x1x1(viewModel),
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        content = { HomeScreenSingletons13(this) }
                    )
                    // A 1.dp full-height bar between the two buttons, in the same colour as the
                    // row border.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp)
                            .background(Color(0xFFD9D9D9))
                    )
                    // The right button's handler also holds viewModel.
                    TextButton(
                        onClick = HomeScreenRecalibrationDialogClosure2x1x1x3(viewModel),
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        content = { HomeScreenSingletons2(this) }
                    )
                }
            }
        }
    }
}

/**
 * 检测完成后进入颈部检测的弹框
 */
@Composable
private fun NeckDetectPostDialog(viewModel: MainViewModel) {
    // Opened by confirming a neck guide result. Tapping outside clears the flag.
    if (viewModel.homeScreen.showEnterAiNeckDetect) {
        Dialog(onDismissRequest = { viewModel.homeScreen.showEnterAiNeckDetect = false }) {
            Card(
                modifier = Modifier.fillMaxWidth(0.85f),
                shape = RoundedCornerShape(17.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                // Same card layout as the recalibration dialog: a message above a bordered row of
                // two buttons.
                Text(
                    text = stringResource(id = R.string.neck_detection_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 36.dp),
                    color = Color(0xFF464646),
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .border(1.dp, Color(0xFFD9D9D9)),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both button handlers hold viewModel, and both labels are prebuilt
                    // singletons.
                    TextButton(
                        onClick = HomeScreenNeckDetectPostDialogClosure2x1x1x1(viewModel),
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        content = { HomeScreenSingletons3(this) }
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp)
                            .background(Color(0xFFD9D9D9))
                    )
                    // The right-hand button of the neck detection prompt.
                    TextButton(
                        onClick = HomeScreenNeckDetectPostDialogClosure2x1x1x3(viewModel),
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f),
                        content = { HomeScreenSingletons4(this) }
                    )
                }
            }
        }
    }
}

/**
 * 扫码添加关注弹框
 */
@Composable
private fun AddAttentionDialog(viewModel: MainViewModel) {
    // Shown while addAttentionDialogVisible is true. Tapping outside clears it.
    if (viewModel.homeScreen.addAttentionDialogVisible) {
        Dialog(onDismissRequest = { viewModel.homeScreen.addAttentionDialogVisible = false }) {
            Column(
                modifier = Modifier
                    .width(300.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .padding(vertical = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The picture, the message and the buttons are stacked and centred horizontally.
                Image(
                    painter = painterResource(id = R.drawable.img_add_attention),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp)
                )
                Spacer(modifier = Modifier.height(14.dp))
                Text(
                    text = stringResource(id = R.string.confirm_add_attention),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Cancel and Confirm are equal-sized 104 by 34 buttons spread evenly across
                    // the row, and both handlers hold viewModel.
                    AIHOutlinedButton(
                        text = stringResource(id = R.string.cancel),
                        onClick = HomeScreenAddAttentionDialogClosure2x1x1x1(viewModel),
                        modifier = Modifier.size(104.dp, 34.dp)
                    )
                    AIHButton(
                        text = stringResource(id = R.string.confirm),
                        onClick = HomeScreenAddAttentionDialogClosure2x1x1x2(viewModel),
                        modifier = Modifier.size(104.dp, 34.dp)
                    )
                }
            }
        }
    }
}

/**
 * AiFits 步数卡片
 */
@Composable
private fun AiFitsReport(onClick: () -> Unit = HomeScreenAiFitsReportClosure) {
    // The whole card is one click target, with padding inside the clickable area.
    AIHCard {
        // The click closure wrapping onClick is remembered on it, so a new onClick gives a new
        // closure.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(onClick) { HomeScreenAiFitsReportClosure2x1x1(onClick) })
                .padding(horizontal = 18.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading icon is 40.dp, followed by a 14.dp gap before the text column.
            Image(
                painter = painterResource(id = R.drawable.img_home_aifits),
                contentDescription = null,
                modifier = Modifier.size(40.dp)
            )
            Spacer(modifier = Modifier.width(14.dp))
            // Weight 1f makes the text column take the rest of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(id = R.string.aiFits_report),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The steps and calories readouts share one row, each with a 16.dp icon.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.img_home_aifits_steps),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    // A negative curStep shows "--". Zero and above show the number, so -1 gives
                    // "--" and 0 gives "0".
                    Text(
                        text = "${stringResource(id = R.string.steps)}: ${if (curStep >= 0) curStep else "--"}",
                        modifier = Modifier.padding(start = 4.dp, end = 16.dp),
                        color = Color(0xFF666666),
                        fontSize = 12.sp
                    )
                    Image(
                        painter = painterResource(id = R.drawable.img_home_aifits_calories),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    // A negative value shows "--". Otherwise the value is formatted to one decimal
                    // in the default locale, so 12.345 gives "12.3", or "12,3" where a comma is
                    // the decimal separator.
                    Text(
                        text = "${stringResource(id = R.string.calories)}: ${if (curCaloriesBurnedRecord >= 0) String.format("%.1f", curCaloriesBurnedRecord) else "--"}",
                        modifier = Modifier.padding(start = 4.dp),
                        color = Color(0xFF666666),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}

/**
 * 体验会员弹框
 */
@Composable
private fun TailMembershipDialog(onClick: () -> Unit) {
    // Dismissing the dialog and tapping the button both end in the same onClick.
    Dialog(onDismissRequest = onClick) {
        Column(
            modifier = Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .padding(vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The message is centred with 30.dp side padding.
            Text(
                text = stringResource(id = R.string.trail_membership_100_hours),
                modifier = Modifier.padding(horizontal = 30.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The Box keeps the button at its fixed 104 by 34 size in the centred column.
            Box {
                // The button's handler is remembered on onClick and wraps it.
                AIHButton(
                    text = stringResource(id = R.string.confirm),
                    onClick = remember(onClick) { HomeScreenTailMembershipDialogClosure2x1x1x1x1(onClick) },
                    modifier = Modifier.size(104.dp, 34.dp)
                )
            }
        }
    }
}

/**
 * 体验会员到期弹框
 */
@Composable
fun TailMembershipFinishDialog(viewModel: MainViewModel) {
    // The flag is set when the trial limit is passed and the preference is still unset.
    if (viewModel.isShowTailMembershipFinishedDialog) {
        // Dismissing the dialog and pressing Cancel use the same handler, built from viewModel.
        Dialog(onDismissRequest = HomeScreenTailMembershipFinishDialogClosure2x1x1x1(viewModel)) {
            Column(
                modifier = Modifier
                    .width(300.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                // The message is centred with 40.dp side padding.
                Text(
                    text = stringResource(id = R.string.trail_membership_100_hours_finished),
                    color = Color(0xFF333333),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp)
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Separates the message from the two equal-width actions.
                AIHDivider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The left half is Cancel and shares its handler with onDismissRequest.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickable(onClick = HomeScreenTailMembershipFinishDialogClosure2x1x1x1(viewModel)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.cancel),
                            color = Color(0xFF1E4BDF),
                            fontSize = 16.sp
                        )
                    }
                    AIHDivider(isVertical = true)
                    // The right half opens the membership centre through
                    // TailMembershipFinishAction(viewModel).
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickable(onClick = TailMembershipFinishAction(viewModel)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.membership_center),
                            color = Color(0xFF1E4BDF),
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }
}
