/*
 * Shows a success or failure toast for a send-report response, then passes that same result to
 * onResult; a null response, or data that is null or false, counts as failure.
 */
package org.velsaren.ineck.viewmodel.impl

import org.velsaren.ineck.R
import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.localeResources

internal class ReportScreenEventImplSendToEmailClosure(private val onResult: (Boolean) -> Unit) :
    (BaseResponse<Boolean>?) -> Unit {
    override fun invoke(response: BaseResponse<Boolean>?) {
        if (response?.data == true)
            DialogUtil.showToast(localeResources.getString(R.string.report_sent_successfully))
        else DialogUtil.showToast(localeResources.getString(R.string.failed_to_send_report))
        onResult(response?.data == true)
    }
}
