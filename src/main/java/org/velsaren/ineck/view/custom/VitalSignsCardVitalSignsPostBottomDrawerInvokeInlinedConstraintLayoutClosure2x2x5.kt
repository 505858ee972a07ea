/*
 * Renders the body of a vital-sign entry bottom drawer inside a ConstraintLayout: a centered title
 * and one input component chosen by the visible state. The class is a composable function object.
 * Its invoke marks the tracker, resets the layout scope and creates two references. It then lays
 * out the title and the matching post component. Last, it schedules onHelpersChanged as a
 * SideEffect when the scope's helper hash changed during the pass. Each post component gets a
 * remembered setter wrapper and a confirm handler built from the submit, dismiss, coroutine,
 * snackbar and context values.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.CoroutineScope
import org.velsaren.ineck.R

/**
 * Keeps every input as a field so invoke works only from these fields. The scope is read, reset
 * and filled on each call, so it is shared with whatever measures this layout.
 */
internal class VitalSignsCardVitalSignsPostBottomDrawerInvokeInlinedConstraintLayoutClosure2x2x5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    changed: Int,
    private val onHelpersChanged: () -> Unit,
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
    private val context: Context,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit

        val contLayoutScope = this.scope
        // The hash is read before reset so that the check at the end can tell whether this pass
        // produced different helpers than the previous one.
        val helpersHashCode = contLayoutScope.helpersHashCode
        // Reset drops the references and helpers from the last pass, so createRefs hands out fresh
        // references in the same order on each pass.
        contLayoutScope.reset()
        val refs = contLayoutScope.createRefs()
        // The first reference goes to the title and the second to the content. The order of the
        // component calls decides which reference each constraint set receives.
        val title = refs.component1()
        val content2 = refs.component2()

        // NONE gives an empty title, which is still laid out, and no content component follows
        // below.
        val titleValue = when (visible) {
            VitalSignPostDialogVisibleState.VISIBLE_HEART_RATE -> stringResource(id = R.string.heart_rate)
            VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE -> stringResource(id = R.string.body_temperature)
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_PRESSURE -> stringResource(id = R.string.blood_pressure)
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN -> stringResource(id = R.string.blood_oxygen)
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE -> stringResource(id = R.string.blood_glucose)
            VitalSignPostDialogVisibleState.NONE -> ""
        }

        Text(
            text = titleValue,
            modifier = with(contLayoutScope) {
                // The title's constraint object is built from the content reference and remembered
                // with that reference as key. It is rebuilt only when the reference changes.
                Modifier.constrainAs(title,
                    remember(content2) { VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x1x1(content2) }
                )
            },
            color = Color(0xFF244CD2),
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )

        // One content modifier serves every branch. Its constraint object is passed as is, without
        // remember.
        val modifier = with(contLayoutScope) {
            Modifier.constrainAs(content2,
                VitalSignsCardVitalSignsPostBottomDrawerContentModifierClosure2x2x2x1
            )
        }
        // 각 화면
        when (visible) {
            VitalSignPostDialogVisibleState.VISIBLE_HEART_RATE -> {
                // The setter wrapper is remembered per setter. The confirm handler is built again
                // on each pass, so it holds the current tempVitalSignForPost text.
                HeartRatePostComponent(
                    modifier, tempVitalSignForPost,
                    remember(setTempVitalSignForPost) {
                        VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x2x1(setTempVitalSignForPost)
                    },
                    onConfirmEvent = VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x3(
                        tempVitalSignForPost, postVitalSignData, onDismissEvent, coroutineScope, setTempVitalSignForPost, snackBarHost, context
                    )
                )
            }

            VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE -> {
                // Both the confirm handler and the component receive isCelsiusState, so the unit
                // chosen when confirm runs travels with the text.
                BodyTemperaturePostComponent(
                    modifier, isCelsiusState, tempVitalSignForPost,
                    remember(setTempVitalSignForPost) {
                        VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x4x1(setTempVitalSignForPost)
                    },
                    onConfirmEvent = VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x5(
                        tempVitalSignForPost, isCelsiusState, postVitalSignData, onDismissEvent, coroutineScope, setTempVitalSignForPost, snackBarHost, context
                    ), onChangeCelsiusStateEvent = onChangeCelsiusStateEvent
                )
            }
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_PRESSURE -> {
                // These keyless states last only while this branch stays composed. Switching the
                // visible state to another value discards them, so coming back starts with two
                // empty fields.
                val (systolicValue, setSystolicValue) = remember { mutableStateOf("") }
                val (diastolicValue, setDiastolicValue) = remember { mutableStateOf("") }

                // The diastolic value comes before the systolic value in the positional arguments,
                // both here and in the confirm handler.
                BloodPressurePostComponent(
                    modifier, diastolicValue, systolicValue,
                    setSystolicTextValue = remember(setSystolicValue) {
                        VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x10x1(setSystolicValue)
                    },
                    setDiastolicTextValue = remember(setDiastolicValue) {
                        VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x11x1(setDiastolicValue)
                    },
                    onConfirmEvent = VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x12(
                        diastolicValue, systolicValue, postVitalSignData, onDismissEvent, coroutineScope, snackBarHost, context
                    )
                )
            }
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN -> {
                BloodOxygenPostComponent(
                    modifier, tempVitalSignForPost,
                    remember(setTempVitalSignForPost) {
                        VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x6x1(setTempVitalSignForPost)
                    },
                    onConfirmEvent = VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x7(
                        tempVitalSignForPost, postVitalSignData, onDismissEvent, coroutineScope, setTempVitalSignForPost, snackBarHost, context
                    )
                )
            }
            VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE -> {
                // The unit state is passed alongside the shared text, as with temperature. The
                // toggle callback follows the named confirm argument positionally.
                BloodGlucosePostComponent(
                    modifier, isMmolL, tempVitalSignForPost,
                    remember(setTempVitalSignForPost) {
                        VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x13x1(setTempVitalSignForPost)
                    },
                    onConfirmEvent = VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x14(
                        tempVitalSignForPost, isMmolL, postVitalSignData, onDismissEvent, coroutineScope, setTempVitalSignForPost, snackBarHost, context
                    ), onChangeMmolLStateEvent
                )
            }
            // No content is composed for NONE, so only the title reference gets constraints.
            VitalSignPostDialogVisibleState.NONE -> {

            }
        }
        // A new hash means helpers changed in this pass. SideEffect runs onHelpersChanged only
        // after the composition is applied. When the hash is unchanged, no effect is registered.
        if (contLayoutScope.helpersHashCode != helpersHashCode) {
            SideEffect(this.onHelpersChanged)
        }
    }

}
