/*
 * An angle-update listener whose invoke ignores all four arguments and does nothing.
 */
package org.velsaren.ineck.bluetooth

internal object BluetoothServiceOnAngleChangedClosure : (Int, Int, Byte, Long) -> Unit {

    override fun invoke(primaryAngle: Int, angle: Int, maxAngle: Byte, time: Long) {
    }
}
