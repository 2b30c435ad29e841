/*
 * Represents a selectable resource unit that extends ResourceUnitBean with price fields, valuation
 * modes and grouping state, and can be passed between Android components as a Parcelable.
 * setStageAndBuilding builds the combined label that getStageAndBuilding and getFloorId expose
 * through ISearchDecorationModel, while count, start and end describe the unit's size and position
 * in a group. writeToParcel and the Parcel constructor must keep the same fields in the same order
 * and types, so a new field has to be added at the same position in both. cloneToParent copies
 * another unit's descriptive fields into this one, turning nulls into empty values.
 */
package com.galmera.cloud.merchants.entity.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.galmera.cloud.merchants.entity.imodel.ISearchDecorationModel
import com.galmera.cloud.merchants.provider.entity.interfaces.UrlEnclosureBean
import com.galmera.cloud.merchants.provider.extend.splicing
import java.io.Serializable

class AssistantSelectBean() : ResourceUnitBean(), Serializable, ISearchDecorationModel,
    Parcelable {
    var rentValuationMode: Int = 0
    var propertyValuationMode: Int = 0

    override fun getStageAndBuilding(): String = mStageAndBuilding

    /**
     * Stores the building name, with null becoming "", and builds the stage-building label by
     * joining the stage number and the building name through splicing with "-".
     */
    fun setStageAndBuilding(
        projectStageNum: String?,
        mBuildingName: String?
    ) {
        this.mBuildingName = mBuildingName ?: ""
        mStageAndBuilding = splicing("-", projectStageNum, mBuildingName)
    }

    /**
     * With both flags false, Gson leaves this field out only when it is built with
     * excludeFieldsWithoutExposeAnnotation; the label still travels through the parcel.
     */
    @Expose(deserialize = false, serialize = false)
    private var mStageAndBuilding = ""

    override fun isStart(): Boolean = start

    override fun isEnd(): Boolean = end

    override fun getFloorName(): String = mFloorName

    override fun getSize(): Int = count

    /**
     * Joins the label, floor name and count with " && ", e.g. "1-A && 3F && 4", so units sharing
     * all three values get the same id.
     */
    override fun getFloorId(): String = stageAndBuilding + " && " + floorName + " && " + size

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // This write order is the read order in the Parcel constructor; the Booleans go out as
        // bytes 1 or 0.
        parcel.writeInt(count)
        parcel.writeByte(if (start) 1 else 0)
        parcel.writeByte(if (end) 1 else 0)
        parcel.writeString(mStageAndBuilding)
        parcel.writeString(mBuildingName)
        parcel.writeString(roomCode)
        parcel.writeString(roomName)
        parcel.writeString(mFloorName)
        parcel.writeString(roomArea)
        parcel.writeDouble(lowestPropertyPrice)
        parcel.writeDouble(lowestRentPricePerMonth)
        parcel.writeDouble(propertyPricePerMonth)
        parcel.writeDouble(rentPricePerMonth)
        // Attachments are written as a typed list and rebuilt with UrlEnclosureBean.CREATOR on
        // read.
        parcel.writeTypedList(attachments)
        parcel.writeInt(businessStatus)
        parcel.writeInt(lightFlag)
        parcel.writeString(orientations)
        parcel.writeString(roomAlias)
        parcel.writeInt(roomId)
        parcel.writeFloat(roomPrice)
        parcel.writeString(supportBusinessType)
        parcel.writeInt(useType)
        parcel.writeInt(windowNum)
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
        parcel.writeByte(if (isSale) 1 else 0)
        parcel.writeInt(rentValuationMode)
        parcel.writeInt(propertyValuationMode)
    }

    /**
     * Joins the floor name and the room code with "-" to label the unit.
     */
    fun getUintInfo(): String = splicing("-", mFloorName, roomCode)

    /**
     * Overwrites this unit's room, floor, price and location fields with the given unit's values,
     * replacing null strings with "" and a null attachment list with an empty list.
     */
    fun cloneToParent(parent: ResourceUnitBean) {
        mBuildingName = parent.mBuildingName ?: ""
        roomCode = parent.roomCode ?: ""
        roomName = parent.roomName ?: ""
        mFloorName = parent.mFloorName ?: ""
        roomArea = parent.roomArea
        attachments = parent.attachments ?: emptyList()
        businessStatus = parent.businessStatus
        lightFlag = parent.lightFlag
        orientations = parent.orientations ?: ""
        roomAlias = parent.roomAlias ?: ""
        roomId = parent.roomId
        roomPrice = parent.roomPrice
        supportBusinessType = parent.supportBusinessType ?: ""
        useType = parent.useType
        windowNum = parent.windowNum
        longitude = parent.longitude
        latitude = parent.latitude
        isSale = parent.isSale
    }

    /**
     * Grouping counters such as count, start and end are kept out of Gson under the same Expose
     * rule but are still parceled.
     */
    @Expose(deserialize = false, serialize = false)
    var count: Int = 0

    @Expose(deserialize = false, serialize = false)
    var start: Boolean = false

    @Expose(deserialize = false, serialize = false)
    var end: Boolean = false

    var lowestPropertyPrice: Double = 0.0

    var lowestRentPricePerMonth: Double = 0.0

    var propertyPricePerMonth: Double = 0.0

    var rentPricePerMonth: Double = 0.0

    constructor(parcel: Parcel) : this() {
        count = parcel.readInt()
        start = parcel.readByte() != 0.toByte()
        end = parcel.readByte() != 0.toByte()
        mStageAndBuilding = "${parcel.readString()}"
        mBuildingName = "${parcel.readString()}"
        roomCode = "${parcel.readString()}"
        roomName = "${parcel.readString()}"
        mFloorName = "${parcel.readString()}"
        roomArea = parcel.readString()
        lowestPropertyPrice = parcel.readDouble()
        lowestRentPricePerMonth = parcel.readDouble()
        propertyPricePerMonth = parcel.readDouble()
        rentPricePerMonth = parcel.readDouble()
        // A null list from the parcel becomes an empty mutable list, so attachments is never left
        // null.
        attachments = parcel.createTypedArrayList(UrlEnclosureBean.CREATOR) ?: mutableListOf()
        businessStatus = parcel.readInt()
        lightFlag = parcel.readInt()
        orientations = "${parcel.readString()}"
        roomAlias = "${parcel.readString()}"
        roomId = parcel.readInt()
        roomPrice = parcel.readFloat()
        supportBusinessType = "${parcel.readString()}"
        useType = parcel.readInt()
        windowNum = parcel.readInt()
        longitude = parcel.readDouble()
        latitude = parcel.readDouble()
        isSale = parcel.readByte() != 0.toByte()
        rentValuationMode = parcel.readInt()
        propertyValuationMode = parcel.readInt()
    }

    /**
     * Parcelable looks up this CREATOR to rebuild instances; newArray only allocates an array of
     * nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<AssistantSelectBean> {
        override fun createFromParcel(parcel: Parcel): AssistantSelectBean {
            return AssistantSelectBean(parcel)
        }

        override fun newArray(size: Int): Array<AssistantSelectBean?> {
            return arrayOfNulls(size)
        }
    }
}
