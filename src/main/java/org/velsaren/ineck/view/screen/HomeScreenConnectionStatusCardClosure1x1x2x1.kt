/*
 * Draws a small gray triangular pointer on an arc according to an angle. The angle comes from the
 * device config when connected with a positive angle. Otherwise it comes from the camera value
 * while scanning, and it falls back to 2. The pointer position is written to the shared x and y
 * references, then read back for drawing.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import java.util.concurrent.atomic.AtomicReference
import org.velsaren.ineck.model.DeviceConfig
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

internal class HomeScreenConnectionStatusCardClosure1x1x2x1(
    private val deviceConfig: DeviceConfig,
    private val cameraScanState: Boolean,
    private val angleCVState: State<Int>,
    private val x: AtomicReference<Float?>,
    private val y: AtomicReference<Float?>,
    private val isConnectedState: State<Boolean>,
    private val path: Path
) : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        // Maps 0 to 90 degrees onto 2 to 88 as 2 + floor(angle * 86 / 90). For example, 45 gives 2
        // + 43 = 45, and 90 gives 88.
        var result =
            if (!isConnectedState.value || deviceConfig.angle <= 0) {
                if (cameraScanState) {
                    if (angleCVState.value > 0) {
                        2 + floor((angleCVState.value * 86 / 90f).toDouble()).toFloat().toInt()
                    } else {
                        2
                    }
                } else {
                    2
                }
            } else {
                2 + floor((deviceConfig.angle * 86 / 90f).toDouble()).toFloat().toInt()
            }
        // Horizontal position on a 195dp-radius arc offset by 19dp, then scaled by 0.8. For result
        // 2, cos 88° ≈ 0.035 gives (6.8 + 19) * 0.8 ≈ 20.6dp.
        x.set(((cos(
            Math.toRadians((90 - result).toDouble())
        )
                * drawBehind.run { 195.dp.toPx() }).toFloat()
                + drawBehind.run { 19.dp.toPx() }) * 0.8f)
        // Vertical position on a 189dp radius below a 224dp line, scaled by 0.8. For result 2,
        // (224 - 188.9) * 0.8 ≈ 28.1dp.
        y.set((drawBehind.run { 224.dp.toPx() }
                - (drawBehind.run { 189.dp.toPx() } *
                sin(Math.toRadians((90 - result).toDouble()))).toFloat()) * 0.8f)
        val pathScope2 = Offset(x.get()!!, y.get()!!)
        val graphicsLayer2 = drawBehind.drawContext
        val size2 = graphicsLayer2.size
        // Save and restore bracket the rotation so that it affects only this triangle, not later
        // drawing in the same scope.
        graphicsLayer2.canvas.save()
        // Rotates by result degrees around the pointer position, so the tip leans with the angle.
        graphicsLayer2.transform.rotate(degrees = result.toFloat(), pathScope2)
        // The same Path is reused on every draw, so it is cleared before the 12dp-wide, 8dp-tall
        // triangle is built.
        path.reset()
        path.moveTo(
            x.get()!! - drawBehind.run { 6.dp.toPx() },
            y.get()!!
        )
        path.lineTo(
            x.get()!! + drawBehind.run { 6.dp.toPx() },
            y.get()!!
        )
        path.lineTo(x.get()!!, y.get()!! - drawBehind.run { 8.dp.toPx() })
        drawBehind.drawPath(path, color = Color(0xFFBBBBBB))
        graphicsLayer2.canvas.restore()
        // Puts back the draw size captured before the transform.
        graphicsLayer2.size = size2
    }
}
