/*
 * Converts a JSON array string into a list of objects of the given class, using Gson for each
 * element.
 */
package com.galmera.cloud.merchants.provider.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParser

object JsonUtil {

    /**
     * [{""},{""},...]
     *  str 2 list<T>
     */
    @JvmStatic
    fun <T> strToList(json:String,clazz: Class<T>) : ArrayList<T> {
        val gson = Gson()
        val arrayList = ArrayList<T>()
        // Empty input returns an empty list. If parsing or any element conversion throws, the
        // error is printed and the list holds only the elements converted before that point; input
        // that is not an array gives an empty list.
        if (TextUtils.isEmpty(json)) return arrayList
        JsonParser().apply {
            try {
                parse(json).asJsonArray.forEach {
                    arrayList.add(gson.fromJson(it,clazz))
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
            return arrayList


    }

}
