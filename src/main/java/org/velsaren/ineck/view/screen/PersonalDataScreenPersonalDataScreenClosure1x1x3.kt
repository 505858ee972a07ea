package org.velsaren.ineck.view.screen

import org.velsaren.ineck.R
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.getLocaleResources

internal object PersonalDataScreenPersonalDataScreenClosure1x1x3 : () -> Unit {
    override fun invoke() {
        DialogUtil.showToast(getLocaleResources().getString(R.string.avatar))
    }
}
