/*
 * Adapts a plain onSuccess callback to a ResponseBody handler and ignores the response content.
 */
package org.velsaren.ineck.view.screen.questionnaire

import okhttp3.ResponseBody

internal class MeasureCollectionScreenODIODIViewClosure2x1x1x1(private val onSuccess: () -> Unit) : (ResponseBody) -> Unit {
    override fun invoke(response: ResponseBody) {
        onSuccess.invoke()
    }
}
