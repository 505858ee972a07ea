/*
 * Open Parcelable base class whose writeToParcel and CREATOR agree on a single int, so the two
 * must change together.
 */
package org.velsaren.ineck.model.angles

import android.os.Parcel
import android.os.Parcelable

open class BaseTime() : Parcelable {
    var datetime:Long=0
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(1)
    }
    companion object{
        @JvmField
        val CREATOR = object:Parcelable.Creator<BaseTime> {
            override fun createFromParcel(parcer: Parcel): BaseTime {
                // Consumes the int that writeToParcel wrote, keeping the parcel position aligned.
                parcer.readInt()
                return BaseTime()
            }

            override fun newArray(size: Int): Array<BaseTime?> = arrayOfNulls(size)

        }
    }
}
