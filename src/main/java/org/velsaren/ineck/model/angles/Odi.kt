/*
 * Holds one set of ten integer answers tied to a user uuid, plus the datetime inherited from
 * BaseTime, and lets it cross Android component boundaries as a Parcelable. writeToParcel flattens
 * the fields in a fixed order, and CREATOR rebuilds an Odi by reading them back in that same
 * order.
 */
package org.velsaren.ineck.model.angles

import android.os.Parcel
import android.os.Parcelable
import org.velsaren.ineck.viewmodel.user

/**
 * The uuid default is read from user each time an Odi is built without one; sex alone defaults to
 * -1 while every other answer starts at 0.
 */
data class Odi(
    val uuid: String = user.uuid,
    var pain: Int = 0,
    var care: Int = 0,
    var lifting: Int = 0,
    var walking: Int = 0,
    var sitting: Int = 0,
    var standing: Int = 0,
    var sleeping: Int = 0,
    var sex: Int = -1,
    var social: Int = 0,
    var travelling: Int = 0
) : BaseTime(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Odi> = object :
            Parcelable.Creator<Odi> {

            // The reads follow constructor order, then datetime is assigned in apply because it is
            // not a constructor parameter; a null uuid string makes the !! throw.
            override fun createFromParcel(parcel: Parcel) =
                Odi(
                    parcel.readString()!!, parcel.readInt(),
                    parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(),
                    parcel.readInt()
                ).apply { datetime = parcel.readLong() }

            override fun newArray(size: Int): Array<Odi?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This write order is the parcel layout; moving or adding a field here without the same change
     * in createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(uuid)
            writeInt(pain)
            writeInt(care)
            writeInt(lifting)
            writeInt(walking)
            writeInt(sitting)
            writeInt(standing)
            writeInt(sleeping)
            writeInt(sex)
            writeInt(social)
            writeInt(travelling)
            writeLong(datetime)
        }
    }

    override fun describeContents() = 0  // typically return 0
}
