/*
 * Zero-argument callback that forwards each call to DialogUtil.hideToast.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.util.DialogUtil

internal object HideToastAction : () -> Unit {
    override fun invoke() {
        DialogUtil.hideToast()
    }
}
