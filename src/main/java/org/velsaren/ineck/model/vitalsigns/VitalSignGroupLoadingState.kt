/*
 * The three states of loading a vital-sign group: in progress, loaded with the group, or failed
 * with exception and message.
 */
package org.velsaren.ineck.model.vitalsigns

sealed class VitalSignGroupLoadingState {
    object Loading : VitalSignGroupLoadingState()

    class Success(val vitalSigns: VitalSignGroup) : VitalSignGroupLoadingState()

    class Failure(val e: Exception, val msg: String) : VitalSignGroupLoadingState()
}
