/*
 * Handles the result of an Auth0 profile request. On failure it hides the loading dialog, logs the
 * error and toasts its description. On success it calls onLoadSuccess on the profile and then
 * routes on the shared user's height: a usable height sets the login flag and opens the main
 * screen, and any other height starts a coroutine in the owning view model's scope.
 */
package org.velsaren.ineck.viewmodel

import androidx.lifecycle.viewModelScope
import com.auth0.android.callback.Callback
import com.auth0.android.management.ManagementException
import com.auth0.android.result.UserProfile
import kotlinx.coroutines.launch
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.onLoadSuccess
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.toJson

class LoginUSAViewModelShowUserProfileOnSuccessClosure1x1(private val viewModel: LoginUSAViewModel) : Callback<UserProfile, ManagementException> {
    override fun onFailure(error: ManagementException) {
        DialogUtil.hideLoading()
        LogUtil.i("getProfileError:${error.toJson()}")
        DialogUtil.showToast(error.getDescription())
    }

    override fun onSuccess(result: UserProfile) {
        result.onLoadSuccess()
        // This logs the top-level user state, not the result parameter, so it shows whatever
        // onLoadSuccess left there.
        LogUtil.d("userMessage:${user}")
        // A height of -1.0 or 0.0 means the profile has not been filled in yet
        if (user.height != -1.0 && user.height != 0.0) {
            SPUtil.putBoolean("islogin", true)
            Screen.Main.route.startScreen(true)
        } else {
            viewModel.viewModelScope.launch(block = LoginUSAViewModelShowUserProfileOnSuccessOnSuccessClosure1x1x1())
        }
        // Loading is hidden on both branches, after the navigation or the coroutine launch has
        // been started.
        DialogUtil.hideLoading()
    }
}
