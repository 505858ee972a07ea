/*
 * Gson-filled payload that pairs the programs list with the number field from the same JSON
 * object.
 */
package org.velsaren.ineck.model.improvement

import com.google.gson.annotations.SerializedName

class ImprovementProgramsData(
    @SerializedName("number")
    val number: Int,
    @SerializedName("programs")
    val programs: List<ImproveProgram>,
)
