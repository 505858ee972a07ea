/*
 * Models the outcome of loading vital-sign history: loading, a failure built from an exception, or
 * success with a list.
 */
package org.velsaren.ineck.viewmodel

import org.velsaren.ineck.model.vitalsigns.VitalSigns

sealed class VitalSignHistoryResultState{
    data object Loading: VitalSignHistoryResultState()
    class Failure(err: java.lang.Exception): VitalSignHistoryResultState()
    class Success(val data:List<VitalSigns>): VitalSignHistoryResultState()
}
