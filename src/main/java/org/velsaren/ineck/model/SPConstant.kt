/*
 * Gathers string keys for flags and values such as login state, token, language, base URL and
 * first-time prompts; every reader and writer must use the same key.
 */
package org.velsaren.ineck.model

object SPConstant {
    const val IS_FIRST_REQUEST_BLUETOOTH_PERMISSION = "isfirstrequestbluetoothpermission"
    const val IS_FIRST_REQUEST_CAMERA_PERMISSION = "isfirstrequestcamerapermission"
    const val IS_IN_CHINA = "isinchina"
    const val TOKEN = "token"
    const val LANGUAGE = "lauguage"
    const val IS_LOGIN = "islogin"
    const val IS_FIRST_START = "isfirststart"
    const val IS_FIRST_PRIVATE_TERM = "isfirstprivateterm"
    const val IS_HAS_CONNECTED = "ishasconnected"
    const val BASE_URL = "base_url"
    const val AUTH0_DOMAIN = "auth0_domain"
}
