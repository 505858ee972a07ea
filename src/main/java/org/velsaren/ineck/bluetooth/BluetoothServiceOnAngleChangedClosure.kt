package org.velsaren.ineck.bluetooth

internal object BluetoothServiceOnAngleChangedClosure : (Int, Int, Byte, Long) -> Unit {

    override fun invoke(p1: Int, p2: Int, p3: Byte, p4: Long) {
    }
}
