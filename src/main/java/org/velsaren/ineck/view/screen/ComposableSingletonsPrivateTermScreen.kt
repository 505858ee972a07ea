/*
 * Renders the privacy policy as a full-size web page inside a BoxScope and picks the page address
 * from the current locale.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import java.util.Locale
import org.velsaren.ineck.currentLocale

/**
 * Page content of the privacy terms screen: a web view showing the policy for the current locale.
 */
object `ComposableSingletons$PrivateTermScreenKt` {
  /**
   * A locale equal to Locale.CHINESE, which has language zh and no country, gets the first
   * address, and any other value, such as zh_CN, gets the second. JavaScript is enabled in
   * onCreated, and imePadding keeps the page clear of the keyboard.
   */
  internal val lambda_1: @Composable BoxScope.() -> Unit = {
    val state2 = rememberWebViewState(
      url = if (currentLocale == Locale.CHINESE) "https://www.site-cn.example/?page_id=6747"
      else "https://medical.site.example/privacy-policy-all/"
    )
    WebView(
      state = state2,
      modifier = Modifier.imePadding().fillMaxSize(),
      onCreated = { it.settings.javaScriptEnabled = true }
    )
  }
}
