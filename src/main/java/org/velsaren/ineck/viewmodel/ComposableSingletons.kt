/*
 * Holds one shared composable lambda that shows the permission-denied tip dialog, kept in a field
 * so that every caller reuses the same instance.
 */
package org.velsaren.ineck.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import org.velsaren.ineck.R
import org.velsaren.ineck.util.APPUtil
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.view.dialog.AIHTipButtonDialog

object ComposableSingletons {
    /**
     * The lambda is created once, when this nested object is first accessed; the cast exposes it
     * as a plain function taking a Composer and an Int.
     */
    object PersonalDataViewModelKt {

        // permission-denied dialog: opens the app settings, dismissing hides the toast
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(1632522194, false, @Composable {
            AIHTipButtonDialog(
                localeResources.getString(R.string.permission_denied),
                localeResources.getString(R.string.to_authorization),
                { APPUtil.goAPPDetail() },
                onTimeOut = { DialogUtil.hideToast() }
            )
        }) as Function2<Composer, Int, Unit>
    }
}
