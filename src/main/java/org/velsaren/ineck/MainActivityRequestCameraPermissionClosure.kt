/*
 * No-argument callback that performs no action when invoked.
 */
package org.velsaren.ineck

internal object MainActivityRequestCameraPermissionClosure : () -> Unit {
    override fun invoke() {

    }
}
