/*
 * Holds one composable lambda with a RowScope receiver whose empty body renders nothing.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsTestNetWorkScreen {
internal val `lambda-1`: @Composable() (RowScope.() -> Unit) ={
    
}
}
