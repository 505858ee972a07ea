/*
 * Builds, on each call, the children of a ConstraintLayout for a vital-sign entry drawer: a title
 * and one input component chosen by the visible state. Each pass writes contentTracker, sets
 * compositionSource to Content if it is still Unknown, resets scope, creates two refs and binds
 * the title and the input component to them with constrainAs. The confirm handlers capture this
 * pass's text together with the shared callbacks, snackbar host, coroutine scope and context. A
 * SideEffect then hands scope, start, end and channel to a closure once the pass is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.custom

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R

/**
 * Holds every value one content pass needs; tempVitalSignForPost and setTempVitalSignForPost are
 * the text buffer shared by the heart rate, temperature, oxygen and glucose branches, while blood
 * pressure keeps its own strings.
 */
internal class VitalSignsCardVitalSignsPostBottomDrawerInvokeInlinedConstraintLayoutClosure2x2x1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val visible: VitalSignPostDialogVisibleState,
    private val tempVitalSignForPost: String,
    private val setTempVitalSignForPost: (String) -> Unit,
    private val isCelsiusState: State<Boolean>,
    private val onChangeCelsiusStateEvent: () -> Unit,
    private val isMmolL: State<Boolean>,
    private val onChangeMmolLStateEvent: () -> Unit,
    private val postVitalSignData: (String) -> Unit,
    private val onDismissEvent: (Boolean) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val snackBarHost: SnackbarHostState,
    private val context: Context
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Written at the start of every pass; under a mutation policy that counts each write as a
        // change, any reader of contentTracker, such as a measure policy, runs again after content
        // recomposes.
        contentTracker.value = Unit
        // non-remeasure recompositions could happen outside our control, make sure the composition
        // source defaults to Content if measure has not yet happened with the composition source.
        if (compositionSource.value == CompositionSource.Unknown) {
            // Only Unknown is replaced; a value already set by measurement is left as it is.
            compositionSource.value = CompositionSource.Content
        }

        // move to empty state
        scope.reset()

        // get references from composable
        val createRefs = scope.createRefs()
        // The first ref is the one the title Text is bound to, and the second is bound to the
        // input component; the title's constraint closure is built from that second ref.
        val heightRef = createRefs.component1()
        val contentRef = createRefs.component2()

        // NONE yields an empty string, so the title Text is still composed and keeps its ref but
        // shows no text.
        val title = when(visible) {
            VitalSignPostDialogVisibleState.VISIBLE_HEART_RATE -> stringResource(id = R.string.heart_rate)
            VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE -> stringResource(id = R.string.body_temperature)
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_PRESSURE -> stringResource(id = R.string.blood_pressure)
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN -> stringResource(id = R.string.blood_oxygen)
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE -> stringResource(id = R.string.blood_glucose)
            VitalSignPostDialogVisibleState.NONE -> ""
        }
        // The constraint closure is remembered keyed on contentRef, so a new one is made only when
        // createRefs hands back a different ref.
        Text(
            modifier = with(scope) { Modifier.constrainAs(
                heightRef,
                remember(contentRef) { VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x1x1(contentRef) }
            ) }, text = title,
            color = Color(0xFF244CD2),
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )

        // One modifier serves whichever branch is shown; it binds contentRef with a closure object
        // that takes no arguments, so these constraints do not depend on any value of this pass.
        val modifier = with(scope) { Modifier.constrainAs(
            contentRef,
            VitalSignsCardVitalSignsPostBottomDrawerContentModifierClosure2x2x2x1
        ) }
        // At most one input component is composed per pass; for NONE none is, and contentRef then
        // has no child bound to it.
        when(visible) {
            VitalSignPostDialogVisibleState.VISIBLE_HEART_RATE -> { /* (심박수 컴포넌트) */
                // The setter wrapper is remembered keyed on setTempVitalSignForPost, but the
                // confirm handler is built anew on every pass, so it captures the text of that
                // pass rather than an older one.
                HeartRatePostComponent(
                    modifier = modifier,
                    textValue = tempVitalSignForPost,
                    setTextValue = remember(setTempVitalSignForPost) {
                        VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x2x1(setTempVitalSignForPost)
                    },
                    onConfirmEvent = VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x3(
                        tempVitalSignForPost,
                        postVitalSignData,
                        onDismissEvent,
                        coroutineScope,
                        setTempVitalSignForPost,
                        snackBarHost,
                        context
                    )
                )
            }
            VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE -> { /* (체온 컴포넌트) */
                // isCelsiusState goes in as a State, not its value, so both the component and the
                // confirm handler can read the current unit; the toggle callback is passed through
                // unchanged.
                BodyTemperaturePostComponent(
                    modifier = modifier,
                    isCelsiusState = isCelsiusState,
                    textValue = tempVitalSignForPost,
                    setTextValue = remember(setTempVitalSignForPost) {
                        VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x4x1(setTempVitalSignForPost)
                    },
                    onConfirmEvent = VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x5(
                        tempVitalSignForPost,
                        isCelsiusState,
                        postVitalSignData,
                        onDismissEvent,
                        coroutineScope,
                        setTempVitalSignForPost,
                        snackBarHost,
                        context
                    ),
                    onChangeCelsiusStateEvent = onChangeCelsiusStateEvent
                )
            }
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_PRESSURE -> { /* (혈압 컴포넌트) */
                // Systolic and diastolic live in their own remembered strings with no key; they
                // last while this branch stays composed and start again from empty once the
                // visible state leaves blood pressure and the branch is dropped.
                val (systolic, onSetSystolic) = remember { mutableStateOf("") }
                val (diastolic, onSetDiastolic) = remember { mutableStateOf("") }

                // The confirm handler takes diastolic before systolic, the reverse of the
                // component's parameters, so that order must be kept when either call is changed.
                BloodPressurePostComponent(
                    modifier = modifier,
                    systolicTextValue = systolic,
                    diastolicTextValue = diastolic,
                    setSystolicTextValue = remember(onSetSystolic) {
                        VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x10x1(onSetSystolic)
                    },
                    setDiastolicTextValue = remember(onSetDiastolic) {
                        VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x11x1(onSetDiastolic)
                    },
                    onConfirmEvent = VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x12(
                        diastolic,
                        systolic,
                        postVitalSignData,
                        onDismissEvent,
                        coroutineScope,
                        snackBarHost,
                        context
                    ),
                )
            }
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN -> { /* (산소포화도 컴포넌트) */
                // Same shape as the heart rate branch: shared text buffer, remembered setter
                // wrapper and a confirm handler rebuilt on each pass.
                BloodOxygenPostComponent(
                    modifier = modifier,
                    textValue = tempVitalSignForPost,
                    setTextValue = remember(setTempVitalSignForPost) {
                        VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x6x1(setTempVitalSignForPost)
                    },
                    onConfirmEvent = VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x7(
                        tempVitalSignForPost,
                        postVitalSignData,
                        onDismissEvent,
                        coroutineScope,
                        setTempVitalSignForPost,
                        snackBarHost,
                        context
                    )
                )
            }
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE -> { /* (혈당 컴포넌트) */
                // As in the temperature branch, the isMmolL State itself reaches both the
                // component and the confirm handler, and the unit toggle is forwarded unchanged.
                BloodGlucosePostComponent(
                    modifier = modifier,
                    isMmolL = isMmolL,
                    textValue = tempVitalSignForPost,
                    setTextValue = remember(setTempVitalSignForPost) {
                        VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x13x1(setTempVitalSignForPost)
                    },
                    onConfirmEvent = VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x14(
                        tempVitalSignForPost,
                        isMmolL,
                        postVitalSignData,
                        onDismissEvent,
                        coroutineScope,
                        setTempVitalSignForPost,
                        snackBarHost,
                        context
                    ),
                    onChangeMmolLStateEvent = onChangeMmolLStateEvent
                )
            }
            VitalSignPostDialogVisibleState.NONE -> {}
        }

        // SideEffect runs only after this composition is applied, so by then every constrainAs
        // call above has run against scope; its closure receives scope along with start, end and
        // channel.
        SideEffect(
            VitalSignsCardVitalSignsPostBottomDrawerInvokeInlinedConstraintLayoutClosure2x2x1x1(
                scope,
                start,
                end,
                channel
            )
        )
    }
}
