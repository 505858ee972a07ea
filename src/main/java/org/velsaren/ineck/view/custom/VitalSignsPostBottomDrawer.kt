/*
 * While visible is anything but NONE, this shows an AIHBottomDialog holding a snackbar host and a
 * form laid out by a hand-assembled ConstraintLayout. The typed value lives in a String state
 * remembered here. That value and its setter, the unit states and their toggles,
 * postVitalSignData, onDismissEvent, a coroutine scope, the SnackbarHostState and the context are
 * all handed to the content lambda built by
 * VitalSignsCardVitalSignsPostBottomDrawerInvokeInlinedConstraintLayoutClosure2x2x5. The file-wide
 * suppression lets this file reference library members whose visibility would otherwise forbid it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * 录入生命体征的底部抽屉
 *
 * visible 为 NONE 时不显示；提交成功后 onDismissEvent(true)，点击外部关闭时 onDismissEvent(false)。
 */
@Composable
fun VitalSignsPostBottomDrawer(
    visible: VitalSignPostDialogVisibleState,
    isCelsiusState: State<Boolean>,
    onChangeCelsiusStateEvent: () -> Unit,
    isMmolL: State<Boolean>,
    onChangeMmolLStateEvent: () -> Unit,
    postVitalSignData: (String) -> Unit,
    onDismissEvent: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // These are remembered outside the visible check, so the snackbar host and the typed value
    // below persist while the sheet is hidden and are still there when it shows again; nothing in
    // this function clears the value on close.
    val snackBarHost = remember { SnackbarHostState() }
    // 1. Background color
    val snackBarBackground = Color.Black.copy(alpha = 0.9f)
    // 2. Text color
    val snackBarTextColor = Color.White
    // Destructured into the current text and its setter, and both are passed to the content.
    val (tempVitalSignForPost, setTempVitalSignForPost) = remember { mutableStateOf("") }

    if (visible != VitalSignPostDialogVisibleState.NONE) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {

            // This scope belongs to the visible branch; when visible becomes NONE it leaves
            // composition and any coroutine still running in it is cancelled.
            val coroutineScope = rememberCoroutineScope()
            // Any dismiss request raised by the dialog reports false to onDismissEvent.
            AIHBottomDialog(
                onDismissRequest = {
                    onDismissEvent.invoke(false)
                }
            ) {

                // zIndex 10 draws the snackbar over the form that follows it in the same parent.
                // Its look comes from VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x1 with
                // the two colours above.
                SnackbarHost(hostState = snackBarHost,
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .align(Alignment.Center)
                        .padding(vertical = 16.dp)
                        .zIndex(10f),
                    snackbar = { VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x1(snackBarBackground, snackBarTextColor)(it) }
                )

                // ConstraintLayout: title + the post component of the visible vital sign
                val density = LocalDensity.current
                // Remembered with no key, so the Measurer keeps the density it got first even if
                // the density later changes.
                val measurer = remember { Measurer(density) }
                val scope = remember { ConstraintLayoutScope() }
                val remeasureRequesterState = remember { mutableStateOf(false) }
                val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
                // neverEqualPolicy makes every write count as a change, so readers are invalidated
                // on each write even though the value is always Unit.
                val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }

                // MultiMeasureLayout permits measuring a child more than once per pass, which
                // constraint solving may need. Content, semantics and measure policy share the
                // same measurer, constraint set and the two states above.
                MultiMeasureLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics(properties = VitalSignsCardVitalSignsPostBottomDrawerInvokeInlinedConstraintLayoutClosure2x2x4(measurer)),
                    content = { VitalSignsCardVitalSignsPostBottomDrawerInvokeInlinedConstraintLayoutClosure2x2x5(
                        contentTracker,
                        scope,
                        0,
                        VitalSignsCardVitalSignsPostBottomDrawerInvokeInlinedConstraintLayoutClosure2x2x3(remeasureRequesterState, constraintSet),
                        visible,
                        tempVitalSignForPost,
                        setTempVitalSignForPost,
                        isCelsiusState,
                        onChangeCelsiusStateEvent,
                        isMmolL,
                        onChangeMmolLStateEvent,
                        postVitalSignData,
                        onDismissEvent,
                        coroutineScope,
                        snackBarHost,
                        context
                    )() },
                    measurePolicy = VitalSignsCardVitalSignsPostBottomDrawerInvokeInlinedConstraintLayoutClosure2x2x2(
                        contentTracker,
                        measurer,
                        constraintSet,
                        // Standard optimization level
                        257,
                        remeasureRequesterState
                    )
                )
            }

        }
    }
}
