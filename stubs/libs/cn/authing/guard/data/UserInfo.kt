/*
 * Stand-in for the Authing guard SDK (cn.authing:guard, not served by Maven Central; a hosted sign-in
 * service): the signed-in user, with the members util/UserUtil.kt and LoginChinaViewModel read.
 * [idToken] is the token the app then sends to its backend; getMappedData reads the user's custom data
 * ("height", "weight"), "" when unset. NONE is what a failed call hands a callback that takes no null.
 */
package cn.authing.guard.data

class UserInfo(
    val id: String,
    val name: String?,
    val birthday: String?,
    val email: String?,
    val gender: String?,
    val photo: String?,
    val idToken: String,
    private val customData: Map<String, String> = emptyMap(),
) {
    fun getMappedData(key: String): String = customData[key] ?: ""

    companion object {
        val NONE = UserInfo("", null, null, null, null, null, "")
    }
}
