/*
 * Returns an action that calls sendToEmail. The send-email dialog closes only when its callback
 * passes true.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.impl.ReportScreenEventImpl

internal fun ReportScreenSendEmailBottomDrawerClosure2x1x2(reportImpl: ReportScreenEventImpl): () -> Unit = {
    reportImpl.sendToEmail {
        if (it) {
            reportImpl.sendEmailDialogVisible = false
        }
    }
}
