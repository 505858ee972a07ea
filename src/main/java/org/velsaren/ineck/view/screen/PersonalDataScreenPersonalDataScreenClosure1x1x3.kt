/*
 * Callback that shows a toast with the localized avatar string, looked up through localeResources
 * each time it runs.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.R
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.localeResources

internal object PersonalDataScreenPersonalDataScreenClosure1x1x3 : () -> Unit {
    override fun invoke() {
        DialogUtil.showToast(localeResources.getString(R.string.avatar))
    }
}
