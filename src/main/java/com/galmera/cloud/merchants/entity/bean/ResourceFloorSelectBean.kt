/*
 * Holds an entry for a floor selection list: its view type, key text, position and ground flag. It
 * is Parcelable, so it can pass between Android components.
 */
package com.galmera.cloud.merchants.entity.bean

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

class ResourceFloorSelectBean(
        val type:Int,
        val keyText:String,
        var position:Int,
        val groundOrupdown:Int = 0
):MultiItemEntity,Parcelable{

    /**
     * Fields are read in the same order writeToParcel writes them. A null string read back becomes
     * the text "null".
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().toString(),
            parcel.readInt(),
            parcel.readInt())

    /**
     * The adapter view type is whatever value the constructor received.
     */
    override fun getItemType(): Int = type

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(keyText)
        parcel.writeInt(position)
        parcel.writeInt(groundOrupdown)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ResourceFloorSelectBean> {
        override fun createFromParcel(parcel: Parcel): ResourceFloorSelectBean {
            return ResourceFloorSelectBean(parcel)
        }

        override fun newArray(size: Int): Array<ResourceFloorSelectBean?> {
            return arrayOfNulls(size)
        }
    }

}
