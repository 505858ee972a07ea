/*
 * A fixed VitalSignGroup holding one reading each for blood glucose, blood pressure, blood oxygen,
 * body temperature and heart rate, used as sample vital signs.
 */
package org.velsaren.ineck.mock

import org.velsaren.ineck.model.vitalsigns.BloodGlucose
import org.velsaren.ineck.model.vitalsigns.BloodOxygen
import org.velsaren.ineck.model.vitalsigns.BloodPressure
import org.velsaren.ineck.model.vitalsigns.BodyTemperature
import org.velsaren.ineck.model.vitalsigns.HeartRate
import org.velsaren.ineck.model.vitalsigns.VitalSignGroup

val MockVitalSigns = VitalSignGroup(
    BloodGlucose(6.0f),
    BloodPressure(133, 85),
    BloodOxygen(98f),
    BodyTemperature(36f),
    HeartRate(78),
)
