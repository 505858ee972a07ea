/*
 * Stores the first data point's calorie value in curGoogleCaloriesBurnedRecord and logs it with
 * the data set as JSON.
 */
package org.velsaren.ineck

import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.Field
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.toJson

internal object MainActivityGetDataFromGoogleFitClosure2 : (DataSet?) -> Unit {
    override fun invoke(it: DataSet?) {
        // A null set or one with no points gives 0.
        val cal = it?.dataPoints?.firstOrNull()?.getValue(Field.FIELD_CALORIES)?.asFloat() ?: 0.0
        curGoogleCaloriesBurnedRecord = cal.toDouble()
        LogUtil.i("fits:OnSuccess() cal $cal ${it!!.toJson()}")
    }
}
