/*
 * Immutable profile record in which every field defaults to empty text or false, so Follow()
 * builds with no arguments.
 */
package org.velsaren.ineck.model.angles

data class Follow(
        val uuid: String = "",
        val name: String = "",
        val gender: String = "",
        val photo: String = "",
        val certification_status: Boolean = false,
        val email: String = "",
        val doctor_title: String = "",
        val hospital_level: String = "",
        val hospital: String = ""

)
