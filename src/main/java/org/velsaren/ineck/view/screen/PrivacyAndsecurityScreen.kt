/*
 * Builds a scrollable privacy and security page inside BasePageView: three tappable rows that end
 * in a chevron icon, and one row that holds a switch, each followed by an inset divider. The row
 * composables hold no state and get their action as a lambda. PrivacyItem sends taps anywhere on
 * the row through detectTapGestures, while PrivacySwitchItem reacts only to its Switch. The switch
 * value flows one way: the screen reads it from SPUtil, keeps it in remembered state and passes
 * the plain Boolean down to the row.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.concurrent.atomic.AtomicReference

import org.velsaren.ineck.R
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.BasePageView

@Composable
fun PrivacyAndSecurityScreen() {
    // Persisted recommendation switch value, shared with the click handler
    val switchCheckedState = AtomicReference<Boolean?>(SPUtil.getBoolean("switchCheckedState", false))
    // remember keeps the value read on the first composition. Later recompositions read the
    // preference again into a new AtomicReference but do not reset this state. A null value falls
    // back to false.
    val switchState  =  remember { mutableStateOf(switchCheckedState.get() ?: false) }
    BasePageView(title = stringResource(R.string.privacy_nd_security), showBackIcon = true) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each row gets a prebuilt handler. Only the switch row's handler is given both the
            // Compose state and the AtomicReference.
            PrivacyItem(title = stringResource(id = R.string.privacy_statement), onClick = PrivacyAndsecurityScreenPrivacyAndSecurityScreenClosure1x1x1)
            PrivacyItem(title = stringResource(id = R.string.user_agreement), onClick = PrivacyAndsecurityScreenPrivacyAndSecurityScreenClosure1x1x2)
            PrivacyItem(title = stringResource(id = R.string.membership_agreement), onClick = PrivacyAndsecurityScreenPrivacyAndSecurityScreenClosure1x1x3)
            PrivacySwitchItem(title = stringResource(id = R.string.recommendation), onClick = PrivacyAndsecurityScreenPrivacyAndSecurityScreenClosure1x1x4(switchState, switchCheckedState), switchCheckedState = switchState.value)
        }
    }
}

@Composable
fun PrivacyItem(
    title: String,
    subContent: @Composable () -> Unit = {},
    onClick: () -> Unit = PrivacyAndsecurityScreenPrivacyItemClosure,
) {
    // The tap detector covers the whole 50dp-high row. Before it reaches onTap, onClick is wrapped
    // by PrivacyAndsecurityScreenPrivacyItemClosure2x1x1.
    Row(
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .pointerInput(Unit) { detectTapGestures(onTap = PrivacyAndsecurityScreenPrivacyItemClosure2x1x1(onClick)) }
            .background(Color.White),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Two 10dp spacers leave 20dp before the title, against 10dp after the icon.
        Spacer(modifier = Modifier.width(10.dp))
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = title, fontSize = 18.sp, color = Color(0xFF444444))
        // The weighted spacer takes all leftover width, which pushes subContent and the icon to
        // the right edge.
        Spacer(modifier = Modifier.weight(1f))
        subContent()
        Spacer(modifier = Modifier.width(9.dp))
        // contentDescription is null, so accessibility services get no label for the chevron.
        Icon(modifier = Modifier.size(22.dp), painter = painterResource(id = R.drawable.img_next),
            contentDescription = null, tint = Color(0xFF999999))
        Spacer(modifier = Modifier.width(10.dp))
    }
    // The divider is emitted as a sibling after the Row, so in the caller's Column it sits below
    // the row, inset 10dp on each side.
    AIHDivider(modifier = Modifier.padding(horizontal = 10.dp))
}

@Composable
fun PrivacySwitchItem(
    title: String,
    subContent: @Composable () -> Unit = {},
    onClick: () -> Unit = PrivacyAndsecurityScreenPrivacySwitchItemClosure,
    switchCheckedState: Boolean = false
) {
    // Logs the incoming value on every composition of this item.
    LogUtil.i("check:$switchCheckedState")
    // Unlike PrivacyItem, this row has no tap detector, so only the Switch calls onClick.
    Row(
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .background(Color.White),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(10.dp))
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = title, fontSize = 18.sp, color = Color(0xFF444444))
        Spacer(modifier = Modifier.weight(1f))
        subContent()
        Spacer(modifier = Modifier.width(9.dp))
        // The Switch is controlled and the new value passed to onCheckedChange is dropped. It
        // flips only when the caller recomposes it with a different switchCheckedState.
        Switch(checked = switchCheckedState, onCheckedChange = {
            onClick() })
        Spacer(modifier = Modifier.width(10.dp))
    }
    AIHDivider(modifier = Modifier.padding(horizontal = 10.dp))
}
