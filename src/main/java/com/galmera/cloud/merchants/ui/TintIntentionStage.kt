/*
 * Gives each intention stage name a colour that stays the same for the life of the process. Names
 * take the seven palette colours in the order they are first asked for, and any later name gets a
 * random palette colour.
 */
package com.galmera.cloud.merchants.ui

import android.graphics.Color
import java.util.Random

object TintIntentionStage {
    private val nameColorMap = HashMap<String, String>()
    private val colors = ArrayList<String>()

    init {
        colors.add("#FFC466")
        colors.add("#66CC9C")
        colors.add("#73B2FF")
        colors.add("#73D3FF")
        colors.add("#ACA6FF")
        colors.add("#FF80A2")
        colors.add("#5990ee")
    }


    @JvmStatic
    fun getColorByStageName(stageName: String): Int {
        if (nameColorMap[stageName] == null) {
            val currentSize = nameColorMap.size
            // The first seven distinct names take palette slots 0 to 6, so the third new name gets
            // #73B2FF. From the eighth name on, a random colour is stored once, so repeated calls
            // for that name return the same colour.
            if (currentSize < 7) {
                nameColorMap[stageName] =
                    colors[currentSize]
            } else {
                nameColorMap[stageName] =
                    colors[Random().nextInt(colors.size)]
            }
        }
        return Color.parseColor(nameColorMap[stageName])
    }
}
