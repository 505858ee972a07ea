/*
 * Stores ten integer answers for a user uuid along with the inherited datetime, and implements
 * Parcelable so it can be passed between Android components. Serialization writes the uuid, each
 * answer in declaration order, then datetime, and CREATOR reads them back identically.
 */
package org.velsaren.ineck.model.angles

import android.os.Parcel
import android.os.Parcelable
import org.velsaren.ineck.viewmodel.user

/**
 * Every answer defaults to 1, so a fresh Promis differs from Odi, whose answers mostly start at 0;
 * uuid is taken from user when not given.
 */
data class Promis(
    val uuid: String = user.uuid,
    var average_pain: Int = 1,
    var health: Int = 1,
    var life: Int = 1,
    var physical: Int = 1,
    var mental: Int = 1,
    var social: Int = 1,
    var behave: Int = 1,
    var sport: Int = 1,
    var sentiment: Int = 1,
    var fatigue: Int = 1
) : BaseTime(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Promis> = object :
            Parcelable.Creator<Promis> {

            // The ten readInt calls map positionally onto average_pain through fatigue; datetime
            // comes last and is set after construction.
            override fun createFromParcel(parcel: Parcel) =
                Promis(
                    parcel.readString()!!, parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(),
                ).apply { datetime = parcel.readLong() }

            override fun newArray(size: Int): Array<Promis?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Order must mirror createFromParcel exactly, since Parcel data carries no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(uuid)
            writeInt(average_pain)
            writeInt(health)
            writeInt(life)
            writeInt(physical)
            writeInt(mental)
            writeInt(social)
            writeInt(behave)
            writeInt(sport)
            writeInt(sentiment)
            writeInt(fatigue)
            writeLong(datetime)
        }
    }

    override fun describeContents() = 0  // typically return 0
}
