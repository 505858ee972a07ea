/*
 * Auth0 management callback for a user profile update: success does nothing, and failure shows the
 * exception message as a toast.
 */
package org.velsaren.ineck.viewmodel

import com.auth0.android.callback.Callback
import com.auth0.android.management.ManagementException
import com.auth0.android.result.UserProfile
import org.velsaren.ineck.util.DialogUtil

class PersonalDataViewModelSetNameClosure4 internal constructor() : Callback<UserProfile, ManagementException> {
    /**
     * Left empty, so the returned profile is discarded.
     */
    override fun onSuccess(result: UserProfile) {

    }

    override fun onFailure(error: ManagementException) {
        DialogUtil.showToast(error.message)
    }

}
