// Stand-in for Google Fit's com.google.android.gms.fitness.FitnessOptions (Google Fit is not served by Maven
// Central). A real GoogleSignInOptionsExtension, so the real play-services-auth GoogleSignIn calls work on it.
package com.google.android.gms.fitness

import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.data.DataType

class FitnessOptions private constructor(
    private val accessByType: Map<DataType, Int>
) : GoogleSignInOptionsExtension {

    override fun getExtensionType(): Int = GoogleSignInOptionsExtension.FITNESS

    override fun toBundle(): Bundle = Bundle()

    /** Steps and calories are both in Fit's activity scope. */
    override fun getImpliedScopes(): List<Scope> = accessByType.values.distinct().map {
        Scope(if (it == ACCESS_WRITE) "https://www.googleapis.com/auth/fitness.activity.write" else "https://www.googleapis.com/auth/fitness.activity.read")
    }

    class Builder internal constructor() {
        private val accessByType = mutableMapOf<DataType, Int>()

        fun addDataType(dataType: DataType, access: Int): Builder = apply { accessByType[dataType] = access }

        fun build(): FitnessOptions = FitnessOptions(accessByType.toMap())
    }

    companion object {
        const val ACCESS_READ = 0
        const val ACCESS_WRITE = 1

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
