/*
 * No-argument callback that hides the explanation by setting the shared flag to false.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class ReportScreenPromisHealthViewClosure1x1x4x2x1x1(private val explainVisible: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        explainVisible.value = false
    }
}
