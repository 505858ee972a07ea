/*
 * Provides a shared zero-argument function object whose invoke body is empty.
 */
package org.velsaren.ineck.view.screen.exercise

import kotlin.Unit

@Suppress("ClassName")
internal object ComposableSingletonsImprovementScreenKtClosure6x1x1x1 : Function0<Unit> {
  override fun invoke() {
    // No-op callback.
  }
}
