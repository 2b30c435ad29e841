/*
 * Models a building's floor-and-room layout: a building holds floors, and each floor holds the
 * rooms shown as grid cells. Rooms implement MultiItemEntity, so a multi-type list adapter picks
 * each cell's layout from showType. Each room maps its virtuals flag and investmentStatus to a
 * cell background, and its group start and end flags to a background for its place in a run of
 * grouped rooms. FloorBean and RoomBean are inner classes, so each instance is tied to an
 * enclosing outer instance.
 */
package com.galmera.cloud.merchants.resource.entity.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galmera.cloud.merchants.resource.R

import java.io.Serializable

class UnitFloorItemBean : Serializable {
    var projectId : Int? = null
    var subProjectId : Int? = null
    var buildingId : Int? = null
    var resourceAlias : String? = null
    var floors : ArrayList<FloorBean>? = null

    /**
     * Because this is an inner class, a FloorBean can only be created through an existing
     * UnitFloorItemBean instance, and a RoomBean only through a FloorBean.
     */
    inner class FloorBean : Serializable {
        var projectId : Int? = null
        var subProjectId : Int? = null
        var floorId : Int? = null
        var floorName : String? = null
        var businessCustomArea : Double? = null
        var roomExpands : List<RoomBean>? = null

        inner class RoomBean : MultiItemEntity, Serializable {
            var projectId : Int? = null
            var subProjectId : Int? = null
            var buildingId : Int? = null
            var floorId : Int? = null
            var roomId : Int? = null
            var useType : Int? = null
            var useTypeDesc : String? = null
            var roomCode : String? = null
            var changes : Boolean? = null
            var changeType : String? = null
            var effectiveDate : String? = null
            var expireDate : String? = null
            var virtuals : Boolean? = null
            var businessRoomArea : Double? = null
            var groupId : Int? = null
            var reservate : Boolean? = null
            var roomLabel : Int? = null
            var idleForLongTime : Boolean? = null
            var idleDayNum : Int? = null
            var investmentStatus : Int? = null
            var customerId : Int? = null
            var customerName : String? = null
            var signedArea : Double? = null
            var managerNo : String? = null
            var managerName : String? = null
            var startDate : String? = null
            var endDate : String? = null
            /**
             * Of these three flags, getGroupBackgroundResId reads only isGroupStart and
             * isGroupEnd; isGroupMiddle is not read anywhere in this file.
             */
            var isGroupStart = false
            var isGroupMiddle = true
            var isGroupEnd = false
            var isSelect = false
            var previewArrowPosition = 0//预览箭头位置
            /**
             * getItemType returns this value, so it defaults to the common layout (1); setting it
             * to TYPE_PREVIEW (2) selects the preview layout.
             */
            var showType = TYPE_COMMON

            override fun getItemType() : Int {
                return showType
            }

            /**
             * Only virtuals == true counts as virtual, so null or false falls to the physical
             * branch. For example, a physical room with status 3 or 13 gets the green no-border
             * drawable, and a null status gets gray.
             */
            fun getItemBackgroundResId() : Int {
                return if (virtuals == true) {//虚拟房间
                    // Virtual rooms know only codes 1 to 5 and always get dashed borders; any
                    // other code, including null, is drawn gray dashed.
                    when(investmentStatus) {
                        1 -> R.drawable.bg_unit_corner_gray_dash_border
                        2 -> R.drawable.bg_unit_corner_blue_dash_border
                        3 -> R.drawable.bg_unit_corner_green_dash_border
                        4 -> R.drawable.bg_unit_corner_yellow_dash_border
                        5 -> R.drawable.bg_unit_corner_red_dash_border
                        else -> R.drawable.bg_unit_corner_gray_dash_border
                    }
                } else {//实体房间
                    when(investmentStatus) {
                        // Codes 11 and 13 share the drawables of 1 and 3, and code 12 (orange)
                        // exists only for physical rooms.
                        1, 11 -> R.drawable.bg_unit_corner_gray_solid_border
                        2 -> R.drawable.bg_unit_corner_blue_no_border
                        3, 13 -> R.drawable.bg_unit_corner_green_no_border
                        4 -> R.drawable.bg_unit_corner_yellow_no_border
                        5 -> R.drawable.bg_unit_corner_red_no_border
                        12 -> R.drawable.bg_unit_corner_orange_no_border
                        else -> R.drawable.bg_unit_corner_gray_solid_border
                    }
                }
            }

            fun getGroupBackgroundResId() : Int {
                // A room that both starts and ends a group is a group of one, so it gets no group
                // background. This check must come first, or the start branch would catch it.
                return if (isGroupStart && isGroupEnd) {
                    R.color.transparent
                } else if (isGroupStart) {
                    R.drawable.bg_unit_group_start
                } else if (isGroupEnd) {
                    R.drawable.bg_unit_group_end
                } else {
                    // This is also returned when neither flag is set, whatever isGroupMiddle
                    // holds.
                    R.drawable.bg_unit_group_middle
                }
            }
        }
    }

    companion object {
        /**
         * RoomBean reads these constants through the outer class's companion object.
         */
        const val TYPE_COMMON = 1
        const val TYPE_PREVIEW = 2
    }
}
