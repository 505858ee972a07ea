/*
 * Picks the login screen by region: it reads isInChina through rememberUpdatedState, then shows
 * LoginChinaScreen when that value is true and LoginUSAScreen otherwise.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState

import org.velsaren.ineck.isInChina

@Composable
public fun LoginScreen() {
  val inChina by rememberUpdatedState(isInChina)
  if (inChina) {
    LoginChinaScreen()
  } else {
    LoginUSAScreen()
  }
}
