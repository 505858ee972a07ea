/*
 * Implements a suspending function over a coroutine scope whose body ignores the scope and
 * performs one navigation through the shared navController.
 */
package org.velsaren.ineck.viewmodel

import kotlinx.coroutines.CoroutineScope

import org.velsaren.ineck.Screen
import org.velsaren.ineck.navController

/**
 * 登录成功后进入首次资料填写页，并把登录页移出返回栈
 */
internal class LoginUSAViewModelShowUserProfileOnSuccessOnSuccessClosure1x1x1 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        navController.navigate(Screen.FirstUpdateData.route) {
            // Prevents a second copy of the destination from being pushed if it is already on top.
            launchSingleTop = true
            popUpTo(Screen.Login.route) {
                inclusive = true
            }
        }
    }
}
