/*
 * Click handlers for a login screen: sending or re-sending a code, email login, sign-up, and
 * Facebook, WeChat and Google login buttons.
 */
package org.velsaren.ineck.viewmodel.dao

interface LoginENScreenEvent {

    /**
     * 点击获取验证码(如果验证码输入错误可以点这个重新获取)
     */
    fun sendCodeClick()

    /**
     * 点击email登录按钮
     */
    fun emailLoginClick()

    /**
     * 点击注册按钮
     */
    fun signUpClick()

    /**
     * 点击Facebook登录按钮
     */
    fun facebookLoginClick()

    /**
     * 点击微信登录按钮
     */
    fun wechatLoginClick()

    /**
     * 点击谷歌登录按钮
     */
    fun googleLoginClick()
}
