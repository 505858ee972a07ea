/*
 * Composes five vital sign card loading placeholders one after another; the second gets argument 1
 * and the rest get 0. Because this is a zero-argument composable, its skip check masks the change
 * flags with 0xb and compares against 2, unlike the row-scope lambdas, which use 0x51.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import org.velsaren.ineck.view.custom.VitalSignsCardInnerLoadingModel

/**
 * Home interface (loading placeholders of the vital sign cards)
 * */
internal object HomeScreenSingletons10 : @Composable () -> Unit {    //Lambda
    @Composable
    override fun invoke() {
        // the compiler-generated composer and change flags of the lifted lambda
        val composer = currentComposer
        val changed = 0
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -602573098,changed,-1,
                    "org.velsaren.ineck.view.screen.ComposableSingletons\$HomeScreenKt.lambda-6.<anonymous> (HomeScreen.kt:1845)"
                )
            }
            // There is no layout wrapper here, so the placeholders are arranged by the layout that
            // invokes this lambda; adding or removing a call changes how many cards are shown
            // while loading.
            VitalSignsCardInnerLoadingModel(
                0
            )
            VitalSignsCardInnerLoadingModel(
                1
            )
            VitalSignsCardInnerLoadingModel(
                0
            )
            VitalSignsCardInnerLoadingModel(
                0
            )
            VitalSignsCardInnerLoadingModel(
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
