/*
 * Hides the explanation by setting the shared visibility flag back to false when invoked.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

class ReportScreenOdiHealthViewClosure1x1x3x1x1(
    private val explainVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        explainVisible.value = false
    }
}
