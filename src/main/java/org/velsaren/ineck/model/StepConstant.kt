/*
 * String ids for step data sources: two health platforms and a local one.
 */
package org.velsaren.ineck.model

object StepConstant {
    const val GOOGLE_HEALTH_CONNECT = "google_health_connect"
    const val SAMSUNG_HEALTH = "samsung_health"
    const val LOCAL_SOURCE = "local_source"
}
