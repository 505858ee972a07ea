/*
 * Holds a composable location picker that offers mainland China or the United States, keeps the
 * choice in local state and applies it only when the save button is pressed. Tapping a row changes
 * only the remembered index. The save handler sets isInChina from that index, logs it, stores it
 * with SPUtil under "isinchina", then calls finish(). The lambda runs in a BoxScope, so the button
 * can align to the bottom centre, drawn over the column.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.R
import org.velsaren.ineck.isInChina
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.finish
import org.velsaren.ineck.view.custom.AIHButton

internal object ComposableSingletonsChangeCityScreenKt {
    internal val lambda_1: @Composable BoxScope.() -> Unit = {
        // 0 = mainland China, 1 = United States
        var selectedIndex by remember {
            // remember evaluates this initial value only once, so later changes to isInChina while
            // the screen is shown do not reset the selection; for example, isInChina true seeds 0.
            mutableIntStateOf(if (isInChina) 0 else 1)
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.select_location),
                modifier = Modifier.padding(horizontal = 30.dp, vertical = 10.dp),
                color = Color(0xFF666666),
                fontSize = 12.sp,
            )
            Divider()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Both rows read the same index and each click lambda only overwrites it, so
                // choosing one row deselects the other on the next recomposition.
                Item(selectedIndex == 0, R.drawable.img_chinese, stringResource(id = R.string.mainland)) { selectedIndex = 0 }
                Item(selectedIndex == 1, R.drawable.img_usa, stringResource(id = R.string.united_states)) { selectedIndex = 1 }
            }
        }

        AIHButton(
            text = stringResource(R.string.save),
            onClick = {
                isInChina = selectedIndex == 0
                LogUtil.i("isInChina = " + isInChina)
                SPUtil.putBoolean("isinchina", isInChina)
                finish()
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(40.dp)
                .fillMaxWidth()
                .height(40.dp),
            fontSize = 16.sp
        )
    }
}
