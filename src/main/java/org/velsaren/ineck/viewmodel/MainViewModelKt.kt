/*
 * Holds the app-wide user as Compose state, so any composable reading it recomposes when it is
 * reassigned.
 */
package org.velsaren.ineck.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.velsaren.ineck.model.angles.User

var user by mutableStateOf(User())
