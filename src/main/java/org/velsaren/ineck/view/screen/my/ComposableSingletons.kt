/*
 * Holds three composable content lambdas in one singleton object, so each is built once and every
 * caller shares that instance: a blue set-up prompt, a grey light-weight version label, and an
 * empty body.
 */
package org.velsaren.ineck.view.screen.my

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.R
import org.velsaren.ineck.util.VersionUtil

/**
 * Casting the result of composableLambdaInstance to the generic Function2 type is unchecked, hence
 * the suppression.
 */
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletons {
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance( 227234976, false,
        @Composable {
            Text(
                text= stringResource(R.string.my_go_set_up),
                color = Color(0xFF1E4BDF),
                fontSize = 14.sp
            )
        }) as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-2104210117, false,
        @Composable {
        val context = LocalContext.current
        // The !! below makes a null version name throw during composition instead of showing blank
        // text.
        val versionStr = VersionUtil.getVersionName(context)
        Text(
            text= versionStr!!,
               color = Color(0xFF666666),
            fontSize = 14.sp,
            fontWeight = FontWeight.Light
        )
    }) as Function2<Composer, Int, Unit>

    /**
     * Composes nothing when invoked.
     */
    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-216042738, false,
        @Composable {
    }) as Function2<Composer, Int, Unit>

}
