// Stand-in for Google Fit's com.google.android.gms.fitness.RecordingClient (Google Fit is not served by
// Maven Central): subscriptions are kept in FitnessStore.
package com.google.android.gms.fitness

import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class RecordingClient internal constructor() {
    fun subscribe(dataType: DataType): Task<Void> {
        FitnessStore.subscriptions.add(dataType)
        return Tasks.forResult(null)
    }
}
