/*
 * Lays out a full-screen page with a background layer, a header drawn by ActionBar and the
 * caller's content, and handles the system back press only when the back-icon flag is set. The
 * current orientation picks the layout. In landscape the header and content share one Box and
 * overlap from the top-left corner. In portrait a Column stacks the content below the header.
 * Header parameters pass unchanged to ActionBar, and the modifier argument reaches only the
 * content's Box.
 */
package org.velsaren.ineck.view.custom

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import org.velsaren.ineck.activity
import org.velsaren.ineck.ui.theme.Sizes
import org.velsaren.ineck.util.finish

/**
 * Every parameter has a default, so a bare BasePageView() call still yields a full-screen page
 * with an empty title and no back handling.
 */
@Composable
fun BasePageView(
    modifier: Modifier = Modifier,
    title: String = "",
    showBackIcon: Boolean = false,
    headerHeight: Dp = Sizes.actionBarHeight,
    headerColor: Color = Color(0xFF333333),
    headerContent: @Composable BoxScope.() -> Unit = {},
    headerBackgroundColor: Color = Color.Transparent,
    background: @Composable BoxScope.() -> Unit = {},
    statusBarDarkContentEnabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit = {},
) {
    // Back presses are intercepted only while showBackIcon is true; otherwise the event goes to
    // other handlers or the default behavior.
    BackHandler(enabled = showBackIcon) {
        // Release a forced landscape orientation before leaving the page
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            // Only SENSOR_LANDSCAPE is reset, and it is reset before finish() is called; any other
            // requested orientation stays as it is when the page closes.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        finish()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        background()

        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ActionBar(
                title,
                showBackIcon,
                headerHeight,
                headerColor,
                headerBackgroundColor,
                statusBarDarkContentEnabled,
                headerContent
            )
            // A sibling of the header in the same Box, so the content starts at the top-left
            // corner and is drawn over the header rather than below it.
            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ActionBar(
                    title,
                    showBackIcon,
                    headerHeight,
                    headerColor,
                    headerBackgroundColor,
                    statusBarDarkContentEnabled,
                    headerContent
                )
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    content()
                }
            }
        }
    }
}
