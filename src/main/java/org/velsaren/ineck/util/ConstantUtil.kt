/*
 * Text checks for sign-in forms. matches compares the whole string, so leading or trailing spaces
 * fail either check.
 */
package org.velsaren.ineck.util

object ConstantUtil {
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    private val PHONE_NUMBER = Regex("^1[3-9]\\d{9}$")

    fun isEmail(text: String): Boolean = EMAIL.matches(text)

    /** A mainland China mobile number. */
    fun isPhoneNumber(text: String): Boolean = PHONE_NUMBER.matches(text)
}
