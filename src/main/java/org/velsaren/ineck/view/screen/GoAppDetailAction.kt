/*
 * Zero-argument callback that forwards each call to APPUtil.goAPPDetail.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.util.APPUtil

internal object GoAppDetailAction : () -> Unit {
    override fun invoke() {
        APPUtil.goAPPDetail()
    }
}
