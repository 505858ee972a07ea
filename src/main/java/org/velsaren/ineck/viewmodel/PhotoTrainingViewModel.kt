/*
 * View model that adds no state or behavior of its own to BaseViewModel.
 */
package org.velsaren.ineck.viewmodel

class PhotoTrainingViewModel: BaseViewModel()
