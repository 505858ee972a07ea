/*
 * Another no-op callback object, whose invoke has an empty body.
 */
package org.velsaren.ineck.view.screen

internal object `ComposableSingletons$TestViewScreenKt$2$2$3`
 : Function0<Unit> {
	
	override fun invoke() {
    }
}
