/*
 * Callback that passes a click on to the view model's onNextClick, with no arguments.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.CreateAccountViewModel

internal class FirstUpdateDataScreenFirstUpdateDataScreenClosure1x1x6x1(private val viewModel: CreateAccountViewModel) : Function0<Unit> {
  override fun invoke() {
    viewModel.onNextClick()
  }
}
