/*
 * Handles each face-angle reading: while a face is captured it negates the angle and, at most once
 * every 250 ms, passes it to animateToAngleCV, and on every call it stores the capture flag.
 */
package org.velsaren.ineck.view.screen

import android.util.Log
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.flow.update
import org.velsaren.ineck.viewmodel.MainViewModel

internal class HomeScreenHomeScreenClosure18x4(
    private val viewModel: MainViewModel,
    private val lastUpdateTime: MutableLongState
) : (Float, Float, Float, Boolean) -> Unit {
    override fun invoke(angle: Float, y: Float, z: Float, isCapture: Boolean) {
        if (isCapture) {
            // Truncation toward zero comes after the negation, so an angle of 12.8 is animated as
            // -12.
            val angleValue = -1 * angle
            Log.d("VC", "angleValue: $angleValue")
            val currentTimeMillis = System.currentTimeMillis()
            // Throttle angle animation updates to at most one every 250 ms
            if (currentTimeMillis - lastUpdateTime.longValue >= 250L) {
                lastUpdateTime.longValue = currentTimeMillis
                viewModel.homeScreen.animateToAngleCV(angleValue.toInt())
            }
        }
        viewModel.homeScreen.isCaptureFace.update { isCapture }
    }
}
