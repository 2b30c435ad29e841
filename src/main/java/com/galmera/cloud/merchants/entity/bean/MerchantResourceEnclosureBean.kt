/*
 * Holds a name and url that travel either as Serializable or through a Parcel, where CREATOR
 * rebuilds each instance by reading the fields in the order writeToParcel wrote them.
 */
package com.galmera.cloud.merchants.entity.bean

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class MerchantResourceEnclosureBean : Serializable, Parcelable {

    var name = ""
    var url = ""

    constructor()

    constructor(parcel: Parcel) : this() {
        // A null string read from the parcel becomes the text "null" through the template, so name
        // and url are never null after unparcelling.
        name = "${parcel.readString()}"
        url = "${parcel.readString()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MerchantResourceEnclosureBean> {
        override fun createFromParcel(parcel: Parcel): MerchantResourceEnclosureBean {
            return MerchantResourceEnclosureBean(parcel)
        }

        override fun newArray(size: Int): Array<MerchantResourceEnclosureBean?> {
            return arrayOfNulls(size)
        }
    }
}
