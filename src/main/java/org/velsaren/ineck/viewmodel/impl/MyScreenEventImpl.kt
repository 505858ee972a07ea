/*
 * Handles a screen's logout action and its Google Fit connect and disconnect. onLogoutClick shows
 * a loading dialog, then takes the Authing path when isInChina is true and the Auth0 path
 * otherwise. Both paths record timestamps through viewModel and activity, wipe the stored user
 * data and call the provider's logout. The provider's callback then hides the dialog and opens the
 * login route with the previous screen popped.
 */
package org.velsaren.ineck.viewmodel.impl

import android.os.Build
import androidx.lifecycle.viewModelScope
import cn.authing.guard.network.AuthClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import java.util.Locale
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.velsaren.ineck.MainActivity
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.activity
import org.velsaren.ineck.auth0Account
import org.velsaren.ineck.auth0CredentialsManager
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.isInChina
import org.velsaren.ineck.model.angles.User
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.dao.MyScreenEvent
import org.velsaren.ineck.viewmodel.user

class MyScreenEventImpl(
    private val viewModel: MainViewModel
) : MyScreenEvent() {
    /**
     * The loading dialog shown here is hidden only inside the provider callbacks, so every logout
     * path must end in hideLoading.
     */
    override fun onLogoutClick() {
        DialogUtil.showLoading()
        val locales = localeResources.configuration.locales
        LogUtil.i(locales.toLanguageTags())
        if (isInChina) {
            authingLogout()
        } else {
            LogUtil.i("Logout begin")
            auth0Logout()
        }
    }

    fun startGoogleFitsService() {
        // The comparison is strict, so API 26 itself falls to the toast branch and only API 27 and
        // up reach Google Fit.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            val fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .build()
            val account = GoogleSignIn.getAccountForExtension(activity, fitnessOptions)
            // Without read access to both calories and step deltas, a permission request goes to
            // activity with request code 10001. Otherwise access starts at once, using the
            // activity's fitnessOptions rather than the local one.
            if (!GoogleSignIn.hasPermissions(account, fitnessOptions)) {
                GoogleSignIn.requestPermissions(
                    activity,
                    10001,
                    account,
                    fitnessOptions
                )
            } else {
                activity.accessGoogleFit(activity.fitnessOptions)
            }
        } else {
            // Only a locale equal to Locale.CHINESE gets the Chinese message; every other locale
            // gets English.
            DialogUtil.showToast(
                if (currentLocale == Locale.CHINESE) "您的系统版本暂不支持本功能" else
                    "Your system version does not support this function for the time being."
            )
        }
    }

    fun disconnectGoogleFit() {
        activity.disconnectGoogleFit(activity.fitnessOptions)
    }

    /**
     * Local session state is wiped before the browser logout starts, so the app is logged out
     * locally whatever the remote result.
     */
    private fun auth0Logout() {
        val timeStamp = System.currentTimeMillis() / 1000
        viewModel.postTimeStamp()
        activity.addTimeStamp(timeStamp)
        viewModel.getTimeStamp()
        val instance = MainActivity.instance
        SPUtil.putBoolean("islogin", false)
        userSP.edit().clear().apply()
        user = User()
        viewModel.postTimeStamp()
        WebAuthProvider.logout(auth0Account)
            .withScheme(localeResources.getString(R.string.com_auth0_scheme))
            .withFederated()
            .start(instance, object : Callback<Void?, AuthenticationException> {
                override fun onSuccess(result: Void?) {
                    LogUtil.d("Logout success!!!")
                    // Stored Auth0 credentials are cleared only on success; failure still opens
                    // login but leaves them in place.
                    auth0CredentialsManager.clearCredentials()
                    startScreen(Screen.Login.route, isPopPreviousScreen = true)
                    DialogUtil.hideLoading()
                }

                override fun onFailure(error: AuthenticationException) {
                    LogUtil.e("Logout error!!!")
                    startScreen(Screen.Login.route, isPopPreviousScreen = true)
                    DialogUtil.hideLoading()
                }
            })
    }

    /**
     * Unlike the Auth0 path, islogin is reset only after AuthClient reports back. The three
     * callback arguments are ignored, so success and failure are handled alike.
     */
    private fun authingLogout() {
        val timeStamp = System.currentTimeMillis() / 1000
        viewModel.postTimeStamp()
        activity.addTimeStamp(timeStamp)
        viewModel.getTimeStamp()
        userSP.edit().clear().apply()
        user = User()
        AuthClient.logout { _, _, _ ->
            viewModel.viewModelScope.launch {
                DialogUtil.hideLoading()
                SPUtil.putBoolean("islogin", false)
                startScreen(Screen.Login.route, isPopPreviousScreen = true)
            }
        }
    }

    override fun changeIsVisibleLogoutTipDialog(state: Boolean) {
        isVisibleLogoutTipDialog.update { state }
    }
}
