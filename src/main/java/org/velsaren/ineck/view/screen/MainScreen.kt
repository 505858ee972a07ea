/*
 * Hosts five tab pages, chosen by viewModel.pageIndex, above a bottom navigation bar. When it
 * first runs for a viewModel with a non-blank user uuid, it requests info from the API; outside
 * China it also checks the stored credentials, can clear the login state and open the login
 * screen, and then asks for step permission. Each lifecycle ON_START posts and records timestamps,
 * and a coroutine adds one to onlineTime every second. Bar entries are indexed 0 to 4 in list
 * order, the same indices the page switch uses.
 */
package org.velsaren.ineck.view.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.activity
import org.velsaren.ineck.auth0CredentialsManager
import org.velsaren.ineck.isInChina
import org.velsaren.ineck.model.NavigationRoute
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.view.screen.exercise.ImprovementScreen
import org.velsaren.ineck.view.screen.my.MyScreen
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.user

/**
 * The order of entries fixes the tab indices: 0 device, 1 monitors, 2 improvement, 3 report, 4
 * mine. This must match the page switch in MainScreen.
 */
val bottomNavigationList: List<NavigationRoute> = listOf(
    NavigationRoute(localeResources.getString(R.string.module), R.drawable.img_device),
    NavigationRoute(localeResources.getString(R.string.monitors), R.drawable.ic_monitors),
    NavigationRoute(localeResources.getString(R.string.improvement_page), R.drawable.img_improvement),
    NavigationRoute(localeResources.getString(R.string.report), R.drawable.img_report),
    NavigationRoute(localeResources.getString(R.string.mine), R.drawable.img_my),
)


@Composable
fun MainScreen(viewModel: MainViewModel,requestCameraPermissionEvent: () -> Unit,lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current) {
    LogUtil.i("MainScreen indexPage:${viewModel.pageIndex}")
    // This list is rebuilt on every recomposition, so labels come from whatever localeResources
    // holds at that moment. It is the list passed to the bar, and its order must match the page
    // switch below.
    val bottomNavigationList: List<NavigationRoute> = listOf(
        NavigationRoute(localeResources.getString(R.string.module), R.drawable.img_device),
        NavigationRoute(localeResources.getString(R.string.monitors), R.drawable.ic_monitors),
        NavigationRoute(localeResources.getString(R.string.improvement_page), R.drawable.img_improvement),
        NavigationRoute(localeResources.getString(R.string.report), R.drawable.img_report),
        NavigationRoute(localeResources.getString(R.string.mine), R.drawable.img_my),
    )
    val items = listOf(
        BottomNavItem.Device,
        BottomNavItem.Home,
        BottomNavItem.Improvement,
        BottomNavItem.Report,
        BottomNavItem.My
    )

    // Keyed on viewModel, so this runs once per viewModel instance and restarts only if a
    // different one is passed in.
    LaunchedEffect(viewModel) {
        // With a blank uuid, neither the info request nor the credential check happens.
        if (user.uuid.isNotBlank()) {
            LogUtil.i("MainScreen user: $user")
            NetWork.enqueueBody(call = apiService.getInfo(), callback = MainScreenMainScreenClosure1x1)
            if (isInChina.not()) {
                // Without valid credentials, this branch clears the login flag, wipes the user
                // preferences, opens the login route and shows a toast. The step-permission
                // request below still runs after it.
                if (auth0CredentialsManager.hasValidCredentials().not()) {
                    SPUtil.putBoolean("islogin", false)

                    userSP.edit().clear().apply()

                    startScreen(Screen.Login.route, true)

                    DialogUtil.showToast(localeResources.getString(R.string.please_login_again))
                }
                activity.requestStepPermissionFirst()
            }
        }
    }


    DisposableEffect(lifecycleOwner){

        // Lifecycle delivers every event up to the current state to a newly added observer, so an
        // already started owner triggers this branch once on registration, then again on each
        // later ON_START.
        val observer: LifecycleEventObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {

                // Converts milliseconds to whole seconds by integer division, for example
                // 12_345_678 ms becomes 12_345.
                val timeStamp = System.currentTimeMillis() / 1000
                viewModel.postTimeStamp()
                activity.addTimeStamp(timeStamp)

                viewModel.getTimeStamp()

                LogUtil.i("MianScreen start time")
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        // The effect body must end with a dispose result. This call builds it from the same owner
        // and observer that were registered.
        MainScreenMainScreenInvokeInlinedOnDisposeClosure2x1(lifecycleOwner, observer)
    }

    // Counts online time once per second
    LaunchedEffect(key1 = Unit) {
        // The first increment comes only after a full second, so onlineTime counts completed
        // seconds. The loop stops when the composition leaves, because LaunchedEffect cancels the
        // coroutine and delay is a cancellation point.
        delay(1000L)
        while (true) {
            viewModel.onlineTime += 1
            delay(1000L)
        }
    }

    // Always enabled, so the system back press goes to this closure while the screen is shown.
    BackHandler(enabled = true, onBack = MainScreenMainScreenClosure4)

    Column(Modifier
        .fillMaxSize()
        .navigationBarsPadding(),) {
        // weight(1f) gives the page all the height the bottom bar leaves.
        Box(Modifier
            .fillMaxWidth()
            .weight(1f)
            .background(Color(0xFFF7F7F7))) {
            // A pageIndex outside 0..4 matches no branch and leaves the box empty.
            when (viewModel.pageIndex) {
                0 -> {
                    DeviceScreen(viewmodel = viewModel)
                }

                1 -> {
                    HomeScreen(viewModel, requestCameraPermissionEvent = requestCameraPermissionEvent)
                }

                2 -> {
                    ImprovementScreen(viewModel = viewModel)
                }

                3 -> {
                    ReportScreen(viewModel)
                }

                4 -> {
                    MyScreen(viewModel = viewModel)
                }
            }
        }
        BottomNavBarView(viewModel, viewModel.pageIndex, bottomNavigationList)
    }
}

@Composable
private fun BottomNavBarView(
    model: MainViewModel,
    pageIndex: Int,
    bottomNavigationList: List<NavigationRoute>
) {
    BottomNavigation(
        elevation = 5.dp,
        backgroundColor = Color.White,
    ) {
        // An item is selected when its list index equals pageIndex. Each click closure captures
        // the model and that index.
        bottomNavigationList.forEachIndexed { index, navigationItem ->
            Item(
                pageIndex == index,
                navigationItem,
                MainScreenBottomNavBarViewClosure1x1x1(model, index)
            )
        }
    }
}

@Composable
private fun RowScope.Item(
    selected: Boolean,
    title: NavigationRoute,
    onClick: () -> Unit = MainScreenItemClosure
) {
    // The selected item uses blue, the others grey. The colours are passed to
    // BottomNavigationItem, which applies them to both the icon and the label.
    val selectedColor = Color(0xFF1E4BDF)
    val unselectedColor = Color(0xFF999999)
    BottomNavigationItem(selected = selected,
        onClick = { if (!selected) onClick() },
        icon = {
            Icon(
                painter = painterResource(id = title.icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 4.dp)
                    .size(20.dp)
            )
        },
        label = {
            Text(text = title.title)
        },
        selectedContentColor = selectedColor,
        unselectedContentColor = unselectedColor)
}
