/*
 * Immutable holder of summary figures; with no arguments, posture state is 1 and wearing time is
 * "00:00:00".
 */
package org.velsaren.ineck.model.angles

data class AnglesHandle(val average_angle:Int=0,val body_posture_state:Int=1, val degree_list:SeverityProportion=SeverityProportion(), val number_of_vibrations:Int=0, val wearing_time: String="00:00:00")
