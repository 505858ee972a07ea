/*
 * One set of neck pain answers, with each field mapped by Gson to the named JSON key.
 */
package org.velsaren.ineck.model.angles

import com.google.gson.annotations.SerializedName

import org.velsaren.ineck.viewmodel.user

data class NeckPain(

    @SerializedName("uuid")
    var uuid: String = user.uuid!!,

    @SerializedName("balance")
    var balance: Int = 1,

    @SerializedName("hand")
    var hand: Int = 0,

    @SerializedName("muscle")
    var muscle: Int = 0,

    @SerializedName("neck")
    var neck: Int = 0,

    @SerializedName("numb")
    var numb: Int = 1,

)
