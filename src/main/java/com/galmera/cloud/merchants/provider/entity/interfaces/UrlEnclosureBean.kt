/*
 * Holds a name and URL pair that can be passed both as Serializable and as Parcelable.
 */
package com.galmera.cloud.merchants.provider.entity.interfaces

import android.os.Parcel
import android.os.Parcelable

class UrlEnclosureBean() : java.io.Serializable, Parcelable {

    var name: String? = ""
    var url: String? = ""

    /**
     * Reads name, then url, in the same order that writeToParcel writes them. Changing the order
     * on one side would swap the values.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<UrlEnclosureBean> {
        override fun createFromParcel(parcel: Parcel): UrlEnclosureBean {
            return UrlEnclosureBean(parcel)
        }

        override fun newArray(size: Int): Array<UrlEnclosureBean?> {
            return arrayOfNulls(size)
        }
    }

}
