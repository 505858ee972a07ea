/*
 * Click handlers for sending a code, submitting phone login and WeChat login.
 */
package org.velsaren.ineck.viewmodel.dao

interface LoginZHScreenEvent {

    /**
     * 点击获取验证码(如果验证码输入错误可以点这个重新获取)
     */
    fun sendCodeClick()

    /**
     * 点击完成按钮
     */
    fun phoneLoginClick()

    /**
     * 微信登录
     */
    fun wechatLoginClick()
}
