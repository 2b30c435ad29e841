/*
 * Stores and reads typed values in one private SharedPreferences file. put chooses the typed
 * setter from the value's runtime type and saves with apply. get chooses the typed getter from the
 * default's runtime type, so the default decides which type is read back.
 */
package com.td.framework.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences by value type. Kotlin callers also read with `SPUtils[context, key, default]`.
 */
object SPUtils {
    const val FILE_NAME = "share_data"

    private fun sp(context: Context): SharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Stores [value] as its type (String, Integer, Boolean, Float, Long; other objects as text).
     */
    @JvmStatic
    fun put(context: Context, key: String?, value: Any?) {
        val editor = sp(context).edit()
        when (value) {
            // A null value removes the key rather than storing null.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory copy at once and writes the disk in the background, so a get
        // right after put already sees the new value.
        editor.apply()
    }

    /**
     * The stored value of the default's type, or the default.
     */
    @JvmStatic
    operator fun get(context: Context, key: String?, defaultObject: Any?): Any? {
        val sp = sp(context)
        try {
            when (defaultObject) {
                is String -> return sp.getString(key, defaultObject)
                is Int -> return sp.getInt(key, defaultObject)
                is Boolean -> return sp.getBoolean(key, defaultObject)
                is Float -> return sp.getFloat(key, defaultObject)
                is Long -> return sp.getLong(key, defaultObject)
            }
        } catch (e: ClassCastException) {
            // A stored value of another type, e.g. an Int read with a String default, throws
            // ClassCastException and the default is returned.
            return defaultObject
        }
        // Reached for a null default or any other default type: the raw stored value of whatever
        // type, or the default when the key is absent. A Double default therefore gets back the
        // String that put wrote.
        return sp.all[key] ?: defaultObject
    }

    @JvmStatic
    fun remove(context: Context, key: String?) {
        sp(context).edit().remove(key).apply()
    }

    @JvmStatic
    fun clear(context: Context) {
        sp(context).edit().clear().apply()
    }

    @JvmStatic
    fun contains(context: Context, key: String?): Boolean = sp(context).contains(key)

    @JvmStatic
    fun getAll(context: Context): Map<String, *> = sp(context).all
}
