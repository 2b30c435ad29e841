/*
 * Holds one map marker's coordinates, ids, content and display state, and turns its type,
 * selection and pPosition into a text colour, an icon resource and a text size. All of these are
 * read from the chart module's R class.
 */
package com.galmera.cloud.merchants.entity.bean

import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.provider.extend.isIn

/**
 * mType: 3 = city point, 4 = project point, anything else = park point.
 */
@Suppress("unused")
class BossMapPoint(val mType: Int = 3) {

    var latitude: Double = 0.0

    var longitude: Double = 0.0

    var mPosition: Int = 0

    var pPosition: Int = 0

    var isFocused: Boolean = false

    var content: String? = null

    var isSelected: Boolean = false

    var ids: String = ""

    /**
     * Unselected points always use the normal colour. Selected points whose mType isIn 3 and 4 use
     * colour 0. Other selected points cycle through four colours by pPosition, e.g. pPosition 6
     * gives 6 % 4 = 2, so colour 2. A negative pPosition such as -1 gives -1 and falls to colour
     * 0.
     */
    fun getTextColorId(): Int {
        return if (!isSelected) {
            R.color.boss_map_color_normal
        } else if (mType.isIn(3, 4)) {
            R.color.boss_map_color_0
        } else {
            when (pPosition % 4) {
                0 -> R.color.boss_map_color_0
                1 -> R.color.boss_map_color_1
                2 -> R.color.boss_map_color_2
                3 -> R.color.boss_map_color_3
                else -> R.color.boss_map_color_0
            }
        }
    }

    /**
     * Unlike the text colour, the icon ignores isSelected. Types 3 and 4 get fixed icons, and
     * others pick one of four by pPosition % 4, e.g. pPosition 5 gives icon 02.
     */
    fun getIconResId(): Int {
        return when (mType) {
            3 -> R.drawable.boss_map_icon_select_city
            4 -> R.drawable.boss_map_icon_select_project
            else -> {
                when (pPosition % 4) {
                    0 -> R.drawable.boss_map_icon_select_01
                    1 -> R.drawable.boss_map_icon_select_02
                    2 -> R.drawable.boss_map_icon_select_03
                    3 -> R.drawable.boss_map_icon_select_04
                    else -> R.drawable.boss_map_icon_select_01
                }
            }
        }
    }

    fun getTextSize(): Float = if (isSelected) 12f else 11f

}
