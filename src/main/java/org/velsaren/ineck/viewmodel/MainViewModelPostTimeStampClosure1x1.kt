/*
 * Completion callback for a timestamp post. Whatever body arrives, including null, it deletes the
 * captured timestamp through timeStampDao.
 */
package org.velsaren.ineck.viewmodel

import okhttp3.ResponseBody
import org.velsaren.ineck.model.TimeStamp
import org.velsaren.ineck.timeStampDao

internal class MainViewModelPostTimeStampClosure1x1(private val timeStamp: TimeStamp) : (ResponseBody?) -> Unit {
    override fun invoke(body: ResponseBody?) {
        timeStampDao.deleteTimeStamp(timeStamp)
    }
}
