/*
 * Ignores its string list and toasts a limited-functionality notice, Chinese only when
 * currentLocale equals Locale.CHINESE.
 */
package org.velsaren.ineck

import java.util.Locale
import org.velsaren.ineck.util.DialogUtil

internal object MainActivityRequestStepPermissionClosure2 : (List<String>) -> Unit {
    override fun invoke(p1: List<String>) {
        DialogUtil.showToast(if (currentLocale == Locale.CHINESE) "AiFits 功能受限" else "AiFits functionality is limited")
    }
}
