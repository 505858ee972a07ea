/*
 * Builds the composable lambdas of the questionnaire report screen as fields of a single object,
 * so each one is created once and then shared. The first four wrap closure objects with
 * composableLambdaInstance, and each is cast to the receiver type its caller needs. lambda_5 is a
 * plain lambda that lays out a column with a title, a description and a fixed-size button. That
 * button takes lambda_4 as its content, so lambda_4 must keep its RowScope receiver. Both texts
 * are chosen by the global currentLocale each time lambda_5 composes.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.velsaren.ineck.currentLocale

// Shared composable lambdas of the questionnaire report screen.
object ComposableSingletonsQuestionnaireReportScreenKt {
    /**
     * Wraps ComposableSingletonsQuestionnaireReportScreenKtClosure as a lambda with a BoxScope
     * receiver. The integer is passed as the lambda's key, and false is passed as its tracked
     * flag. The cast only gives the instance the function type its callers use.
     */
    internal val lambda_1: @Composable BoxScope.() -> Unit = composableLambdaInstance(
        -1489657243,
        false,
        ComposableSingletonsQuestionnaireReportScreenKtClosure
    ) as @Composable BoxScope.() -> Unit

    /**
     * Same wrapping as lambda_1, with its own key, but with no receiver.
     */
    internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(
        -547290177,
        false,
        ComposableSingletonsQuestionnaireReportScreenKtClosure2
    ) as @Composable () -> Unit

    /**
     * Same wrapping again, with no receiver and a key of its own.
     */
    internal val lambda_3: @Composable () -> Unit = composableLambdaInstance(
        271130600,
        false,
        ComposableSingletonsQuestionnaireReportScreenKtClosure3
    ) as @Composable () -> Unit

    /**
     * Wraps the fourth closure with a RowScope receiver. The Button in lambda_5 takes it as
     * content, and that parameter needs exactly this receiver type.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -120350688,
        false,
        ComposableSingletonsQuestionnaireReportScreenKtClosure4
    ) as @Composable RowScope.() -> Unit

    // Auto monitor introduction with its action button.
    internal val lambda_5: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 22.dp, end = 9.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title. The Chinese text is used only when currentLocale equals Locale.CHINESE
            // exactly. Any other locale, including one with a country such as zh_CN, gets the
            // English text.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = if (currentLocale == Locale.CHINESE) "\u81ea\u52a8\u76d1\u6d4b" else "Auto monitor",
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Color(0xff333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                ),
            )
            // The description. It sits 4 dp below the title and is indented 3 dp further than it,
            // and it follows the same locale rule as the title.
            Text(
                modifier = Modifier
                    .padding(start = 3.dp, top = 4.dp)
                    .fillMaxWidth(),
                text = if (currentLocale == Locale.CHINESE) "\u76d1\u6d4b\u6a21\u5f0f\u53ea\u4f1a\u8bb0\u5f55\u60a8\u7684\u5065\u5eb7\u6570\u636e\uff0c\u4e0d\u4f1a\u6253\u6270\u60a8\u7684\u65e5\u5e38\u4f7f\u7528\uff0c\u53ef\u4ee5\u968f\u65f6\u67e5\u770b\u81ea\u7136\u72b6\u6001\u4e0b\u7684\u9888\u690e\u5065\u5eb7\u7a0b\u5ea6" else "Monitoring mode only records your health data, and does not disturb your daily use. You can always check the natural state of the neck health degree.",
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Color(0xff444444),
                    fontSize = 13.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Justify,
                ),
            )
            // An action button of fixed size, 258 × 37 dp, with 24 dp above it and 19 dp below.
            // Its click handler is the closure object passed as onClick, and its label is
            // lambda_4.
            Button(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 19.dp)
                    .width(258.dp)
                    .height(37.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xffEDF1FF)
                ),
                onClick = ComposableSingletonsQuestionnaireReportScreenKtClosure5x1x1,
                content = lambda_4
            )
        }
    }
}
