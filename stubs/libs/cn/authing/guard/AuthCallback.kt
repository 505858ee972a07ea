/*
 * Stand-in for the Authing guard SDK (cn.authing:guard, not served by Maven Central; a hosted sign-in
 * service): the result callback of its calls, with only what the app uses. code 200 is success; on failure
 * [data] is null (as the SDK's Java callback passes it).
 */
package cn.authing.guard

fun interface AuthCallback<T> {
    fun call(code: Int, message: String, data: T)
}
