/*
 * Shows the guide's portrait example image, cropped to fill its bounds, as a reusable
 * parameterless composable object. Its accessibility text comes from a string resource rather than
 * from currentLocale.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import org.velsaren.ineck.R

// Portrait example image of the vertical compression guide.
internal object ComposableSingletonsQuestionnaireVCGuideScreenKtClosure3 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // ContentScale.Crop keeps the image's aspect ratio and clips the overflow instead of
        // leaving empty bands.
        Image(
            painter = painterResource(R.drawable.img_detect_guide_example_2),
            contentDescription = stringResource(R.string.text_portrait_example),
            contentScale = ContentScale.Crop
        )
    }
}
