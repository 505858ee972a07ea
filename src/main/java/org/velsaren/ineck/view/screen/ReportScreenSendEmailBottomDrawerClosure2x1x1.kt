/*
 * Returns a callback that stores each typed email address on the report event handler.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.impl.ReportScreenEventImpl

internal fun ReportScreenSendEmailBottomDrawerClosure2x1x1(reportImpl: ReportScreenEventImpl): (String) -> Unit =
    { email: String ->
        reportImpl.email = email
    }
