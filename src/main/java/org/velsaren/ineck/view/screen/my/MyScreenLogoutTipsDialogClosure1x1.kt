/*
 * Lays out a full-size transparent column that centers one white rounded card, and hands both
 * callbacks to MyScreenLogoutTipsDialogClosure1x1x1x1, which draws the card's content in the
 * Card's ColumnScope.
 */
package org.velsaren.ineck.view.screen.my

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class MyScreenLogoutTipsDialogClosure1x1(
    private val onDismissEvent: () -> Unit,
    private val onConfirmEvent: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The column fills all available space and centers the card on both axes, and the
        // transparent background leaves whatever lies behind it visible.
        Column(
            modifier = Modifier.fillMaxSize().background(Color.Transparent),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The card width is 85% of the parent's, e.g. 306dp when the parent is 360dp wide,
            // while the height stays fixed at 165dp; zero elevation means no shadow.
            Card(
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.85f)
                    .height(165.dp),
                shape = RoundedCornerShape(17.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                content = { MyScreenLogoutTipsDialogClosure1x1x1x1(onDismissEvent, onConfirmEvent)(this) }
            )
        }
    }
}
