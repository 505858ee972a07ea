/*
 * Holds a composable lambda, run in a row scope, that shows one fixed Text label.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

val `lambda-1`: @Composable() (RowScope.() -> Unit) ={
    Text(text = "按钮")
}
