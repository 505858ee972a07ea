/*
 * A Serializable user profile holding identity, body measurements and membership and VIP state,
 * with Gson JSON names mapped through SerializedName. Assigning birthdate also sets age in the
 * same setter. Because birthdate sits in the class body rather than the constructor, the generated
 * copy leaves it at its default, so copy() re-assigns it.
 */
package org.velsaren.ineck.model.angles

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import org.velsaren.ineck.util.year

data class User(
    var uuid: String = "",
    var email: String = "",
    var photo: String = "",
    var name: String = "",
    var gender: String = "U",
    var height: Double = 0.0,
    var weight: Double = 0.0,
    var isHeightMetric: Boolean = true,
    var isWeightMetric: Boolean = true,
    @SerializedName("membership_id") var membershipId : Int = -1,
    @SerializedName("membership_name") var membershipName : String = "",
    @SerializedName("vip_start_date") var vipStartDate: Long = 0,
    @SerializedName("vip_end_date") var vipEndDate: Long = 0,
    @SerializedName("vip_active_time") var vipActiveTime: Long = 0,
    @SerializedName("vip_status") var vipStatus: Boolean = false,
    @SerializedName("member_trial") var memberTrial: Boolean = false,
    @SerializedName("followers_number") var followersNumber: Int = 0,
    @SerializedName("following_number") var followingNumber: Int = 0,
    @SerializedName("article_views") var articleViews: Int = 0,
    @SerializedName("birthday") var birthday: String = "",
) : Serializable {

    // Setting the birthdate also derives the age from its leading four-digit year
    @SerializedName("birthdate")
    var birthdate: String = ""
        set(value) {
            // A blank value skips parsing and gives age 0; otherwise the value must start with
            // four digits, or substring or toInt throws before age or the field changes.
            val age: Int = if (value.isBlank()) 0 else {
                val currentYear = Calendar.getInstance().year
                currentYear - value.substring(0,4).toInt()
            }
            // Age is assigned before the backing field, so a throwing parse leaves both unchanged.
            this.age = age

            field = value
        }

    /**
     * Only the birthdate setter here writes age; the birthday constructor parameter does not
     * affect it.
     */
    var age: Int = 0
    fun copy(): User {
        // The named argument selects the generated data-class copy, which copies constructor
        // properties only; reassigning birthdate restores it and recomputes age.
        return this.copy(name = this.name).also  {user ->
            user.birthdate = this.birthdate
        }
    }

    /**
     * Compares identity, measurements, birthdate and VIP timing only; membership, counters and
     * birthday are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as User
        if (uuid != other.uuid) return false
        if (email != other.email) return false
        if (photo != other.photo) return false
        if (name != other.name) return false
        if (gender != other.gender) return false
        if (height != other.height) return false
        if (weight != other.weight) return false
        if (birthdate != other.birthdate) return false
        if (vipStartDate != other.vipStartDate) return false
        if (vipEndDate != other.vipEndDate) return false
        if (vipActiveTime != other.vipActiveTime) return false
        return vipStatus == other.vipStatus
    }

    /**
     * Hashes only fields that equals also compares, so equal users always hash equally.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + photo.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + weight.hashCode()
        return result
    }
}
