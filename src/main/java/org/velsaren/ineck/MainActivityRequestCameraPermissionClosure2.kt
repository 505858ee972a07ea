/*
 * Callback that ignores its string list and shows a toast with the localized permission_denied
 * message.
 */
package org.velsaren.ineck

import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.localeResources

internal object MainActivityRequestCameraPermissionClosure2 : (List<String>) -> Unit {
    override fun invoke(p1: List<String>) {
        DialogUtil.showToast(localeResources.getString(R.string.permission_denied))
    }
}
