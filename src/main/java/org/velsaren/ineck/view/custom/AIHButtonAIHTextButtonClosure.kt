/*
 * A shared no-argument callback whose invoke performs no action.
 */
package org.velsaren.ineck.view.custom

@Suppress("FunctionName")
internal object AIHButtonAIHTextButtonClosure : () -> Unit {

    override operator fun invoke() {
        // DO NOTHING
    }
}
