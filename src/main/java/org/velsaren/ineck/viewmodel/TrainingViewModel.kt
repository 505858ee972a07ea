/*
 * View model that keeps the uri and image strings it was built with, plus a Compose boolean flag
 * that starts false.
 */
package org.velsaren.ineck.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class TrainingViewModel(val uriString: String, val imageString: String) : BaseViewModel() {
    private val TAG = "TrainingViewModel"
    var isLoadVideoDown by mutableStateOf(false)


}
