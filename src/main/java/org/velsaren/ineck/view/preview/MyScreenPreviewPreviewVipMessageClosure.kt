/*
 * A shared no-argument callback object that passes the message onClick to LogUtil.i on every call.
 */
package org.velsaren.ineck.view.preview

import org.velsaren.ineck.util.LogUtil

internal object MyScreenPreviewPreviewVipMessageClosure : () -> Unit {
    override fun invoke() {
        LogUtil.i("onClick")
    }
}
