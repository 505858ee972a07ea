/*
 * Callback that copies each name string it receives into the view model's name property, without
 * checks.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.CreateAccountViewModel

internal class FirstUpdateDataScreenFirstUpdateDataScreenClosure1x1x1x1(private val viewModel: CreateAccountViewModel) :
  Function1<String, Unit> {
  override fun invoke(name: String) {
    viewModel.name = name
  }
}
