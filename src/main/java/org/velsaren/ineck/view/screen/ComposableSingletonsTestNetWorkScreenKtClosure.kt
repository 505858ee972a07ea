package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Label of the request button on the network test screen.
 */
internal val ComposableSingletonsTestNetWorkScreenKtClosure: @Composable RowScope.() -> Unit = {
  Text(text = "请求数据")
}
