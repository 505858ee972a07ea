/*
 * Activity result callback that ignores the result it receives.
 */
package org.velsaren.ineck

import androidx.activity.result.ActivityResult

internal object MainActivityResultContentClosure : (ActivityResult) -> Unit {
    override fun invoke(p1: ActivityResult) {

    }
}
