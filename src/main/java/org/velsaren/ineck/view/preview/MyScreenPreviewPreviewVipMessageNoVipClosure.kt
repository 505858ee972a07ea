/*
 * A shared no-argument callback object whose invoke has an empty body.
 */
package org.velsaren.ineck.view.preview

internal object MyScreenPreviewPreviewVipMessageNoVipClosure : () -> Unit {
    override fun invoke() {

    }
}
