package org.velsaren.ineck.view.screen

import okhttp3.ResponseBody

import org.velsaren.ineck.R
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.finish
import org.velsaren.ineck.util.localeResources

/**
 * Shows a toast and closes the screen after a back pain record was added
 */
internal object PainRecordScreenBackPainViewClosure1x5x1x1 : (ResponseBody?) -> Unit {
    /**
     * The response body is ignored: any response reaching here shows the toast, then closes the
     * screen.
     */
    override fun invoke(p0: ResponseBody?) {
        DialogUtil.showToast(localeResources.getString(R.string.pain_record_added_successfully))
        finish()
    }
}
