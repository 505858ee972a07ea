/*
 * Timer task that wraps a service binder in a Messenger, stores it on the activity, and sends a
 * what-0 message whose replyTo lets the service answer through mGetReplyMessenger.
 */
package org.velsaren.ineck

import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import java.util.TimerTask

class MainActivityConnOnServiceConnectedClosure1x1(
    private val activity: MainActivity,
    private val service: IBinder
) : TimerTask() {
    override fun run() {
        try {
            activity.messenger = Messenger(service)
            val msg = Message.obtain(null, 0)
            msg.replyTo = activity.mGetReplyMessenger
            activity.messenger!!.send(msg)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }
}
