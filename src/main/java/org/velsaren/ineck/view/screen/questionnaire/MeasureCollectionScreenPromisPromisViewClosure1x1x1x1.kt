/*
 * Singleton callback that takes a nullable response body it never reads, opens the third
 * questionnaire description screen, then saves a true flag in userSP.
 */
package org.velsaren.ineck.view.screen.questionnaire

import okhttp3.ResponseBody
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.userSP

internal object MeasureCollectionScreenPromisPromisViewClosure1x1x1x1 : (ResponseBody?) -> Unit {
    override fun invoke(body: ResponseBody?) {
        startScreen(Screen.QuestionnaireDescriptionThree.route, true)
        // apply() commits the edit in memory at once but writes to storage asynchronously, so the
        // value may not yet be on disk when this returns.
        userSP.edit().putBoolean("QuestionnaireTypeTwoPromis", true).apply()
    }
}
