/*
 * Singleton callback that moves the activity's task to the background instead of finishing the
 * activity.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.activity

internal object MainScreenMainScreenClosure4 : () -> Unit {
    override fun invoke() {
        activity.moveTaskToBack(true)
    }
}
