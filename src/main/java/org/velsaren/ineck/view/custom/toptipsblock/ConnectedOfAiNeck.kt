/*
 * Declares a parameterless composable whose body emits no UI.
 */
package org.velsaren.ineck.view.custom.toptipsblock

import androidx.compose.runtime.Composable

@Composable
fun ConnectefOfAiNeck(){}
