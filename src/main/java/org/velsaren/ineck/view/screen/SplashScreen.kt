/*
 * Shows a full-screen splash image while a one-shot effect picks the next route from stored
 * preferences. A first launch leads to Splash2, a saved login restores the user and token and
 * leads to Main, and anything else leads to Login. The route is a plain local variable shared by
 * the launch effect and the dispose callback, so on leaving the status bar is turned back on
 * unless Splash2 was chosen. isLoadSuccess is set before startScreen is called.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.delay
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.isLoadSuccess
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.loadByLocal
import org.velsaren.ineck.util.token
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.viewmodel.user

@Composable
fun SplashScreen() {
    var startDestination = Screen.Login.route

    LaunchedEffect(true) {
        val time = System.currentTimeMillis()
        // The default true makes a missing flag count as a first launch, and this check wins over
        // the login flag.
        if (SPUtil.getBoolean("isfirststart", true)) {
            startDestination = Screen.Splash2.route
        } else if (SPUtil.getBoolean("islogin", false)) {
            user.loadByLocal()
            token = SPUtil.getString("token", "")
            startDestination = Screen.Main.route
        }else{
            startDestination = Screen.Login.route
        }
        // 启动页至少显示500毫秒
        val timeNow = System.currentTimeMillis()
        // Pads the wait so the whole block takes at least 500 ms: if the checks took 120 ms it
        // delays 380 ms, and past 500 ms there is no delay.
        if (timeNow - time < 500) {
            delay(500 - timeNow + time)
        }
        isLoadSuccess = true
        startScreen(startDestination,true)
    }

    //离开启动页时，若不是进入Splash2则显示状态栏
    val systemUiController = rememberSystemUiController()
    DisposableEffect(Unit) {
        onDispose {
            if (startDestination != Screen.Splash2.route) {
                systemUiController.isStatusBarVisible = true
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.splash),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
    }
}

@Preview(device = "spec:width=360dp,height=720dp,dpi=480")
@Composable
fun PreviewSplashScreen() {
    SplashScreen()
}
