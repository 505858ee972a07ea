// Stand-in for Google Fit's com.google.android.gms.fitness.ConfigClient (Google Fit is not served by Maven
// Central): disabling Fit drops the app's subscriptions in FitnessStore.
package com.google.android.gms.fitness

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ConfigClient internal constructor() {
    fun disableFit(): Task<Void> {
        FitnessStore.subscriptions.clear()
        return Tasks.forResult(null)
    }
}
