/*
 * Copies the queue's current elements, oldest first, into a separate read-only list.
 */
@file:JvmName("QueueKt")

package org.velsaren.ineck.model

fun Queue<AccelerometerParam>.toList(): List<AccelerometerParam> {
    return this.elements.toList()
}
