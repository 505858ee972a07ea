/*
 * Holds the bluetooth notification id 1111 and the name of its channel.
 */
package org.velsaren.ineck.model

object NotificationContants {
    val bluetooth_id : Int = 1111
    val channel_bluetooth:String = "channel_bluetooth"
}
