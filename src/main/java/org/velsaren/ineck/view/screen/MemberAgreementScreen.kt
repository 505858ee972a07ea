/*
 * Renders the membership agreement page through BasePageView, passing a localized title and
 * turning on the back icon.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.BasePageView

// 会员协议页面
@Composable
fun MemberAgreementScreen() {
    // The trailing lambda supplies the page's body content inside the BasePageView frame.
    BasePageView(
        title = stringResource(R.string.membership_agreement),
        showBackIcon = true,
    ) {

    }
}
