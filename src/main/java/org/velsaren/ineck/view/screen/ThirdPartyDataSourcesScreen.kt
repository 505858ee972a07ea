/*
 * Renders a settings page that lists two data sources, each as a titled row with a two-option
 * selector. The screen composable builds both rows and picks their titles by the current locale,
 * while SwitchItem draws one row with a divider under it. In both rows index 0 means the source is
 * on and 1 means it is off. The index comes from the global useGoogleFits flag or from the view
 * model's useLocalData, and a tap toggles the source through the view model or the activity.
 */
package org.velsaren.ineck.view.screen

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.activity
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.useGoogleFits
import org.velsaren.ineck.service.StepService
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.AIHSelectButton
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.MainViewModel

@Composable
fun ThirdPartyDataSourcesScreen(
    viewModel: MainViewModel,
){
    BasePageView(
        modifier = Modifier.fillMaxWidth(),
        title = if ("zh" == currentLocale.language) "第三方数据源" else "Third-party data sources",
        true,
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 18.dp)
            .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {


            // A tap disconnects when useGoogleFits is true and starts the service otherwise; the
            // index is read from the flag again on the next recomposition.
            SwitchItem(title = if (currentLocale == Locale.CHINESE) "谷歌健身" else "Google Fits", stringId = R.array.switch_button_simple_state, selectedIndex = if(useGoogleFits) 0 else 1 , onClick = {if(useGoogleFits) viewModel.myScreen.disconnectGoogleFit() else viewModel.myScreen.startGoogleFitsService()})


           SwitchItem(title = if (currentLocale == Locale.CHINESE) "本机数据" else "Local data", stringId = R.array.switch_button_simple_state, selectedIndex = viewModel.useLocalData, onClick = {
               if (!activity.isServiceRunningInForeground(StepService::class.java)) {
                   LogUtil.i("start step service")
                   activity.requestStepPermission()
                   // useLocalData becomes 0 only if the service is already in the foreground when
                   // this check runs right after the permission request; otherwise it keeps its
                   // old value.
                   if (activity.isServiceRunningInForeground(StepService::class.java)){
                       viewModel.useLocalData = 0
                   }
               } else {
                   viewModel.useLocalData = 1
                   // Android does not destroy a service while a client is still bound to it with
                   // auto-create, so unbinding comes before stopService.
                   activity.unbindService(activity.conn)
                   val intent = Intent(activity, StepService::class.java)
                   activity.stopService(intent)
               }
           })
        }
    }
}

@Composable
fun SwitchItem(
    title:String = "谷歌健身",
    stringId: Int = R.array.switch_button_simple_state,
    selectedIndex: Int = 0,
    shape: Shape = RectangleShape,
    onClick:()->Unit = {}
) {
    Row(
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .background(Color.White, shape = shape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(10.dp))

        Text(text = title, fontSize = 18.sp, color = Color(0xff444444))

        // The weighted spacer takes all leftover width, which pushes the selector to the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))

        // remember(onClick) keeps the same wrapper lambda until the caller passes a different
        // onClick.
        AIHSelectButton(selectedIndex = selectedIndex,
            array = stringArrayResource(stringId),
            onClick = remember(onClick){ { onClick() } }, modifier = Modifier.size(100.dp,30.dp))

        Spacer(modifier = Modifier.width(10.dp))
    }
    // The divider is emitted after the Row, so in the caller's Column it sits under each row.
    AIHDivider(modifier = Modifier.padding(horizontal = 10.dp))
}
