/*
 * Builds the redemption-code page: a card with a code field and redeem button, a list of numbered
 * instructions, and two pop-up dialogs. Everything reads from and writes to one
 * RedemptionCodeViewModel. The text field shows viewModel.redeemCode, and the confirm dialog
 * repeats that same value. Each dialog appears only while its boolean flag on the view model is
 * true, so showing or hiding one is a state change that the next recomposition picks up. Header
 * and button actions go through closure objects built with the view model, so every action reaches
 * the same shared state.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.custom.AIHOutlinedTextField
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.dao.RedemptionCodeViewModel

/**
 * Lays out the page inside BasePageView, which gets the title, a back icon, a header slot holding
 * the scan icon and the body content; the power dialog is composed after BasePageView so it does
 * not depend on the page's content slot.
 */
@Composable
fun UseRedemptionCodeScreen(viewModel: RedemptionCodeViewModel) {
    // Resolved once per composition so the same localized string is passed to BasePageView as the
    // page title.
    val title = stringResource(id = R.string.use_redemption_code)
    BasePageView(
        modifier = Modifier.fillMaxSize(),
        title = title,
        showBackIcon = true,
        headerContent = {
            Image(
                painter = painterResource(id = R.drawable.ic_scan),
                contentDescription = "scan icon",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 33.dp)
                    .width(18.dp)
                    .height(18.dp)
                    .clickable(onClick = UseRedemptionCodeScreenUseRedemptionCodeScreenClosure1x1x1(viewModel))
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, start = 20.dp, end = 20.dp),
            ) {
                // Wraps the card so it takes the full width inside the outer column's 20.dp side
                // padding.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // The Box sets no height, so its height comes from its largest child, and the
                    // 5.dp rounded clip trims every image drawn inside it. Children are drawn in
                    // order, so later ones appear on top of earlier ones.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(5.dp))
                    ) {
                        // Drawn first with no size modifier, this background image sits under
                        // every other child of the Box, and its own size largely decides how big
                        // the card is.
                        Image(
                            painter = painterResource(id = R.drawable.use_redemption_code_screen_bg), // Background
                            contentDescription = "image description",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                        )

                        // Pinned to the top-right corner 30.dp in from both edges, above the
                        // background.
                        Image(
                            painter = painterResource(id = R.drawable.vip_bg_3),
                            contentDescription = "vip",
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(end = 30.dp, top = 30.dp)
                        )
                        // Centered horizontally and pushed 112.dp down from the top, which places
                        // it between the title block and the input area below.
                        Image(
                            painter = painterResource(id = R.drawable.vip_line),
                            contentDescription = "line",
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 112.dp)
                        )

                        // Title block anchored to the top-left with 20.dp insets so it does not
                        // overlap the top-right image.
                        Column(
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(start = 20.dp, top = 20.dp)
                        ) {
                            // Uses the Chinese text only when currentLocale equals Locale.CHINESE;
                            // any other value falls through to the English text, which has an
                            // explicit line break.
                            val text = if (currentLocale == Locale.CHINESE) {
                                "使用兑换码"
                            } else {
                                "aiSpine\n Membership"
                            }
                            // White 20.sp text at weight 600 so the title stands out on the card
                            // background.
                            Text(
                                text = text,
                                style = TextStyle(
                                    color = Color(0xFFFFFFFF),
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight(600)
                                )
                            )
                        }
                        // Input area anchored to the bottom center with 33.dp bottom padding, so
                        // it stays at the bottom of the card whatever the card's height.
                        Column(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(start = 28.dp, end = 28.dp, bottom = 33.dp)
                        ) {
                            // Placeholder text chosen by the same locale check as the title.
                            val hint = if (currentLocale == Locale.CHINESE) {
                                "请输入兑换码"
                            } else {
                                "Enter the promotion code"
                            }
                            // Controlled field: the value shown is always viewModel.redeemCode, so
                            // typed text only appears once the onValueChange closure writes it
                            // back into the view model.
                            AIHOutlinedTextField(
                                value = viewModel.redeemCode,
                                onValueChange = UseRedemptionCodeScreenUseRedemptionCodeScreenClosure2x1x1x1x2x1x1(viewModel),
                                modifier = Modifier
                                    .width(293.dp)
                                    .height(56.dp),
                                keyboardType = KeyboardType.Text,
                                placeholder = hint,
                                borderColor = Color.Transparent,
                                textColor = Color(0xFFBABABA)
                            )

                            // Button label follows the same two-way locale choice as the other
                            // texts in the card.
                            val buttonText = if (currentLocale == Locale.CHINESE) {
                                "立即兑换"
                            } else {
                                "Redeem"
                            }
                            // The 28.dp corner radius is half of the 56.dp height, so the button
                            // has fully rounded ends. The 32.dp top padding separates it from the
                            // field above.
                            AIHButton(
                                text = buttonText,
                                onClick = UseRedemptionCodeScreenUseRedemptionCodeScreenClosure2x1x1x1x2x2x1(viewModel),
                                modifier = Modifier
                                    .padding(top = 32.dp)
                                    .width(293.dp)
                                    .height(56.dp),
                                backgroundColor = Color(0xFFFFFFFF),
                                fontColor = Color.Black,
                                shape = RoundedCornerShape(28.dp)
                            )
                        }
                    }
                }

                // Instruction section placed 20.dp below the card, outside the Box, so it takes up
                // its own space in the page column.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = 20.dp)
                ) {
                    // Section heading picked by locale; the numbered lines below come from string
                    // resources.
                    val tips = if (currentLocale == Locale.CHINESE) {
                        "兑换须知"
                    } else {
                        "Instructions for Redemption"
                    }
                    // Heading uses the same blue as the numbered lines, 18.sp against their 12.sp.
                    Text(
                        text = tips,
                        style = TextStyle(
                            color = Color(0xFF3775F6),
                            fontSize = 18.sp,
                            fontWeight = FontWeight(400)
                        ))
                    // The number is passed separately from the text, so these three calls set the
                    // displayed order 1, 2, 3 no matter what the resources contain.
                    NumberedText(stringResource(R.string.line_instruction_1), 1)
                    NumberedText(stringResource(R.string.line_instruction_2), 2)
                    NumberedText(stringResource(R.string.line_instruction_3), 3)
                }
            }
            UseRedemptionCodeDialog(viewModel)
        },
    )
    // Composed outside BasePageView. The dialog opens in its own window, so it shows over the page
    // whenever showPowerDialogVisibleState is true.
    ShowPowerDialog(viewModel)
}

/**
 * Asks the user to confirm the entered code before it is used. It is composed only while
 * useRedemptionCodeDialogVisible is true and composes nothing otherwise.
 */
@Composable
fun UseRedemptionCodeDialog(viewModel: RedemptionCodeViewModel) {
    // Reading the flag here subscribes this composable to it, so setting it in the view model
    // shows or hides the dialog on recomposition.
    if(viewModel.useRedemptionCodeDialogVisible) {
        // A back press or a tap outside the dialog only clears the visibility flag and leaves
        // redeemCode unchanged.
        Dialog(
            onDismissRequest = {
                viewModel.useRedemptionCodeDialogVisible = false
            }
        ) {
            // Fixed 250.dp card with a white rounded background; 30.dp vertical padding leaves
            // room above the message and below the buttons.
            Column(
                modifier = Modifier
                    .width(250.dp)
                    .background(Color.White, shape = RoundedCornerShape(10.dp))
                    .padding(horizontal = 16.dp, vertical = 30.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The message joins the localized prompt and the current code with a colon, for
                // example prompt "Confirm" and code "AB12" display as "Confirm:AB12".
                val confirmUseRedemption = stringResource(R.string.confirm_use_redemption_code)
                Text(
                    text = "$confirmUseRedemption:${viewModel.redeemCode}",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                // Keeps 20.dp between the message and the button row.
                Spacer(Modifier.height(20.dp))
                // Cancel and confirm buttons sit side by side at a fixed 90.dp by 40.dp each, with
                // a 10.dp gap, and each calls its own closure built with the view model.
                Row(
                    modifier = Modifier,
                    content = {
                        AIHOutlinedButton(
                            text = stringResource(R.string.cancel),
                            onClick = UseRedemptionCodeScreenUseRedemptionCodeDialogClosure2x1x1x1x1(viewModel),
                            modifier = Modifier.size(90.dp, 40.dp)
                        )
                        Spacer(Modifier.width(10.dp))
                        AIHButton(
                            text = stringResource(R.string.confirm),
                            onClick = UseRedemptionCodeScreenUseRedemptionCodeDialogClosure2x1x1x2x1(viewModel),
                            modifier = Modifier.size(90.dp, 40.dp)
                        )
                    }
                )
            }
        }
    }
}

/**
 * Draws one instruction line as a blue number prefix followed by its text.
 */
@Composable
fun NumberedText(text: String, number: Int) {
    // In a Row the number is measured first, so the text only gets the width that is left. Long
    // instructions then wrap in a column indented past the number rather than under it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 2.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // The prefix is the number, a dot and two spaces, for example 2 renders as "2.  ".
        Text(
            text = "$number.  ",
            style = androidx.compose.ui.text.TextStyle(
                color = Color(0xFF3775F6),
                fontSize = 12.sp,
                textAlign = TextAlign.Justify
            )
        )
        // Same 12.sp size and blue as the prefix, so the number and the text read as one line.
        Text(
            text = text,
            style = androidx.compose.ui.text.TextStyle(
                fontSize = 12.sp,
                color = Color(0xFF3775F6),
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Justify
            )
        )
    }
}

/**
 * Explains why camera permission is needed and offers cancel and confirm. It is composed only
 * while showPowerDialogVisibleState is true.
 */
@Composable
private fun ShowPowerDialog(viewModel: RedemptionCodeViewModel) {
    if(viewModel.showPowerDialogVisibleState) {
        // Dismissing from outside or with back only resets the visibility flag; the action
        // closures below are not called.
        Dialog(
            onDismissRequest = {
                viewModel.showPowerDialogVisibleState = false
            }
        ) {
            // Clip comes before background, so the white fill is drawn inside the 12.dp rounded
            // corners rather than as a square behind them.
            Column(
                modifier = Modifier
                    .width(300.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
            ) {
                Spacer(Modifier.height(20.dp))
                // Permission message chosen by the same locale check used elsewhere on the page.
                val text = if (currentLocale == Locale.CHINESE) {
                    "AIH需要使用相机权限以使用相机监测和扫一扫功能"
                } else {
                    "AIH needs to use camera permissions to use camera monitoring and scanning functions."
                }

                // The 40.dp horizontal padding narrows the centered message inside the 300.dp
                // card.
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 40.dp),
                    color = Color(0xFF333333),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(20.dp))
                // Horizontal rule that separates the message from the action row.
                AIHDivider()
                // Fixed 40.dp action bar. Each half fills the full height, so the whole area of
                // each half can be tapped.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                ) {
                    // weight(1F) on both boxes splits the row width equally between cancel and
                    // confirm after the divider's width.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1F)
                            .clickable(onClick = UseRedemptionCodeScreenShowPowerDialogClosure2x1x1x1x1(viewModel)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = stringResource(R.string.cancel),
                            color = Color(0xFF1E4BDF),
                            fontSize = 16.sp)
                    }
                    // Vertical divider between the two action areas.
                    AIHDivider(isVertical = true)
                    // Confirm area; tapping it runs its own closure built with the view model,
                    // separate from the cancel one.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1F)
                            .clickable(onClick = UseRedemptionCodeScreenShowPowerDialogClosure2x1x1x3x1(viewModel)),
                        contentAlignment = Alignment.Center
                    ) {
                        // Same blue 16.sp style as the cancel label, so both actions look alike.
                        Text(text = stringResource(R.string.confirm),
                            color = Color(0xFF1E4BDF),
                            fontSize = 16.sp)
                    }
                }
            }
        }
    }
}
