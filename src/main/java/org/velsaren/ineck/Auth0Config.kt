/*
 * Builds Auth0 sign-in as three lazy values that build on each other: the account, an
 * authentication client for it, and a credentials manager over that client.
 */
package org.velsaren.ineck

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import org.velsaren.ineck.model.SPConstant
import org.velsaren.ineck.util.SPUtil

/**
 * The Auth0 account: client id from R.string.com_auth0_client_id, domain from R.string.com_auth0_domain,
 * which SPConstant.AUTH0_DOMAIN overrides.
 */
val auth0Account: Auth0 by lazy {
    // The domain setting is read once, on first use; changing the saved setting later leaves the
    // created account as it is.
    Auth0(
        baseApplication.getString(R.string.com_auth0_client_id),
        SPUtil.getString(SPConstant.AUTH0_DOMAIN, baseApplication.getString(R.string.com_auth0_domain)),
    )
}

val auth0ApiClient: AuthenticationAPIClient by lazy { AuthenticationAPIClient(auth0Account) }

val auth0CredentialsManager: CredentialsManager by lazy {
    // Credentials are kept in the app's shared preferences.
    CredentialsManager(auth0ApiClient, SharedPreferencesStorage(baseApplication))
}
