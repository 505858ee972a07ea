/*
 * Returns an action that asks the report handler to create the report image.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.impl.ReportScreenEventImpl

internal fun ReportScreenSendEmailBottomDrawerClosure2x1x3(reportImpl: ReportScreenEventImpl): () -> Unit =
    { reportImpl.createReportImage() }
