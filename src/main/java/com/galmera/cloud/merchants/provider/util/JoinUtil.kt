/*
 * Joins a string list with Kotlin's default ", " separator, so ["a", "b"] gives "a, b"; a null
 * list yields an empty string.
 */
package com.galmera.cloud.merchants.provider.util

object JoinUtil {
    @JvmStatic
    fun joinToString(list: ArrayList<String>?):String{
        return list?.joinToString()?:""
    }
}
