/*
 * Holds the profile form, seeded from the global user, and on submit copies it into a new user
 * object. That object is sent either to the app's updateInfo endpoint (isInChina) or to Auth0 user
 * metadata. Only after the server reports success is it saved locally, the islogin flag set and
 * the main screen opened. The birthdate is kept as a Calendar and written as a yyyy-MM-dd string.
 * The date helpers convert between Calendar's zero-based month and the 1 to 12 month the form
 * uses.
 */
package org.velsaren.ineck.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.auth0.android.callback.Callback
import com.auth0.android.management.ManagementException
import com.auth0.android.management.UsersAPIClient
import com.auth0.android.result.UserProfile
import java.text.SimpleDateFormat
import java.util.Calendar
import org.velsaren.ineck.Screen
import org.velsaren.ineck.auth0Account
import org.velsaren.ineck.isInChina
import org.velsaren.ineck.model.angles.Gender
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.saveToLocal
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.token
import org.velsaren.ineck.viewmodel.dao.CreateAccountScreenEvent

/**
 * The profile form shown after the first login (first_update_data)
 */
class CreateAccountViewModel : ViewModel(), CreateAccountScreenEvent {

    /**
     * Seeded once, when the view model is created; later changes to user do not reach the form.
     */
    var name by mutableStateOf(user.name)

    /**
     * Falls back to Gender.U when the stored gender string matches no entry name.
     */
    var gender by mutableStateOf(Gender.entries.firstOrNull { it.name == user.gender } ?: Gender.U)

    // In the unit user.isHeightMetric names (cm / inches)
    var height by mutableDoubleStateOf(user.height.coerceAtLeast(0.0))

    // In the unit user.isWeightMetric names (kg / lbs)
    var weight by mutableDoubleStateOf(user.weight.coerceAtLeast(0.0))

    /**
     * Starts at today's date, not at the birthdate stored in user.
     */
    var birthdate: Calendar by mutableStateOf(Calendar.getInstance())

    /**
     * The Next button passes an empty success step; onAccountUpdated still saves and navigates.
     */
    override fun onNextClick() {
        updateAccountToServer {}
    }

    /**
     * Stores the form in the user, sends it to the server and enters the main page
     */
    fun updateAccountToServer(onSuccess: () -> Unit) {
        // Inside apply, the copy's own properties shadow the view model's, hence the
        // this@CreateAccountViewModel qualifiers on every right-hand side.
        user = user.copy().apply {
            name = this@CreateAccountViewModel.name
            gender = this@CreateAccountViewModel.gender.name
            height = this@CreateAccountViewModel.height
            weight = this@CreateAccountViewModel.weight
            // Calendar.time gives a Date; 15 March of a year Y is written as Y-03-15.
            birthdate = SimpleDateFormat("yyyy-MM-dd").format(this@CreateAccountViewModel.birthdate.time)
        }
        // Every response path below hides this loading dialog before showing any result.
        DialogUtil.showLoading()
        if (isInChina) {
            NetWork.enqueueBody(apiService.updateInfo()) { response ->
                DialogUtil.hideLoading()
                // Code 1 is the only success; any other code, or a null response, shows the
                // response message as a toast, which may itself be null.
                if (response?.code == 1) {
                    onAccountUpdated(onSuccess)
                } else {
                    DialogUtil.showToast(response?.msg)
                }
            }
        } else {
            // Sends the whole user map from toUserMetadata as Auth0 user metadata for user.uuid,
            // authorized with the stored token.
            UsersAPIClient(auth0Account, token).updateMetadata(user.uuid, user.toUserMetadata())
                .start(object : Callback<UserProfile, ManagementException> {
                    override fun onSuccess(result: UserProfile) {
                        DialogUtil.hideLoading()
                        onAccountUpdated(onSuccess)
                    }

                    override fun onFailure(error: ManagementException) {
                        DialogUtil.hideLoading()
                        DialogUtil.showToast(error.message)
                    }
                })
        }
    }

    /**
     * Reached only after a server success, so a failed update saves nothing locally, leaves
     * islogin unchanged and stays on this screen.
     */
    private fun onAccountUpdated(onSuccess: () -> Unit) {
        user.saveToLocal()
        SPUtil.putBoolean("islogin", true)
        onSuccess()
        startScreen(Screen.Main.route, true)
    }

    /**
     * The picker gives months 1 to 12 while Calendar counts from 0, hence month - 1. Hour and
     * minute keep the current time.
     */
    fun updateBirthdate(year: Int, month: Int, dayOfMonth: Int) {
        birthdate = Calendar.getInstance().apply { set(year, month - 1, dayOfMonth) }
    }

    fun getYearFromDate(): Int = birthdate.get(Calendar.YEAR)

    // 1 to 12
    fun getMonthFromDate(): Int = birthdate.get(Calendar.MONTH) + 1

    fun getDayOfMonthFromDate(): Int = birthdate.get(Calendar.DAY_OF_MONTH)
}
