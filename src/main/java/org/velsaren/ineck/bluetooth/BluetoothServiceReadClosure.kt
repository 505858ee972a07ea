/*
 * A read listener whose invoke ignores the received bytes and does nothing.
 */
package org.velsaren.ineck.bluetooth

internal object BluetoothServiceReadClosure : (ByteArray) -> Unit {
    override fun invoke(byteArray: ByteArray) {
    }
}
