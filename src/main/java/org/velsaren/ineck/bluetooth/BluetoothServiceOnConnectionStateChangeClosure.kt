/*
 * A connection-state listener whose invoke ignores both integers and does nothing.
 */
package org.velsaren.ineck.bluetooth

internal object BluetoothServiceOnConnectionStateChangeClosure : (Int, Int) -> Unit {

    override fun invoke(p1: Int, p2: Int) {
    }
}
