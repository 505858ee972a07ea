/*
 * Shows a fixed-width white dialog that asks the user to accept a privacy statement and a user
 * agreement. The body text is an annotated string in which each of the two blue links carries a
 * tagged annotation. A tap looks up the annotations at the tapped character offset and opens the
 * matching screen route. Disagree only closes the dialog, while Agree first sets isReadChecked on
 * the login view model and then closes it.
 */
package org.velsaren.ineck.view.dialog

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.finish
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.viewmodel.LoginUSAViewModel

@Composable
fun AgreementDialog() {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so other code
    // that reads the view model from that same owner sees the flag set by Agree.
    val viewModel = viewModel<LoginUSAViewModel>()
    Column(
        modifier = Modifier
            .width(250.dp)
            .background(Color.White, shape = RoundedCornerShape(10.dp))
            .padding(horizontal = 16.dp, vertical = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "User Agreement and Privacy Statement",
            modifier = Modifier.padding(horizontal = 12.dp),
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        val annotatedString = buildAnnotatedString {
            withStyle(style = SpanStyle()) {
                append("In order to better protect your legitimate rights and interests, please read and agree to the agreement")
            }
            // The annotation covers only the text appended between this push and the pop that
            // follows, so only the privacy link's characters carry tag ystk. The annotation value
            // itself is never read.
            pushStringAnnotation(
                tag = "ystk",
                annotation = "《Privacy Statement》"
            )
            withStyle(style = SpanStyle(color = Color(0xFF1E4BDF))) {
                append("《Privacy Statement》")
            }
            pop()
            withStyle(style = SpanStyle()) {
                append(",")
            }
            // This uses the same pattern for the agreement link under tag mzsm. The comma before
            // it has no annotation, so tapping the comma matches nothing.
            pushStringAnnotation(
                tag = "mzsm",
                annotation = "《User Agreement》"
            )
            withStyle(style = SpanStyle(color = Color(0xFF1E4BDF))) {
                append("《User Agreement》")
            }
            pop()
        }
        // The offset is the index of the tapped character, and a query with start equal to end
        // returns the annotations covering that index. For example, tapping the first character of
        // the privacy link gives an offset equal to the opening sentence's length, which lies
        // inside the ystk range, so only the first branch navigates. Taps on plain text match
        // neither tag and are only logged.
        ClickableText(
            text = annotatedString,
            onClick = { offset ->
                Log.d("mytag", "LoginScreen: $offset")
                annotatedString.getStringAnnotations(tag = "ystk", start = offset, end = offset).firstOrNull()?.let {
                    startScreen(Screen.PrivateTerm.route)
                }
                annotatedString.getStringAnnotations(tag = "mzsm", start = offset, end = offset).firstOrNull()?.let {
                    startScreen(Screen.UserAgreement.route)
                }
            },
        )

        Spacer(modifier = Modifier.height(20.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            AIHOutlinedButton(
                "Disagree",
                { finish() },
                Modifier.size(90.dp, 40.dp)
            )
            Spacer(modifier = Modifier.width(10.dp))
            AIHButton(
                "Agree",
                { viewModel.isReadChecked = true; finish() },
                Modifier.size(90.dp, 40.dp)
            )
        }
    }
}
