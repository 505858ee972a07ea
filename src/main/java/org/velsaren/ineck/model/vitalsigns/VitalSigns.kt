package org.velsaren.ineck.model.vitalsigns

/**
 * One recorded vital sign of the history lists.
 */
interface VitalSigns {
    val dateTime: Long
}
