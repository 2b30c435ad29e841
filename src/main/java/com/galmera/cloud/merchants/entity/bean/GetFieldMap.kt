/*
 * Uses reflection to build a map from each field name to its value, skipping fields that
 * subclasses reject through ignoreField.
 */
package com.galmera.cloud.merchants.entity.bean

import java.lang.reflect.Field

abstract class GetFieldMap{
    //需要忽略的字段
    protected abstract fun ignoreField(field: Field): Boolean

    /**
     * The map is rebuilt on every read.
     */
    val fieldmap: HashMap<String, Any> get() {

        val fieldMap =  HashMap<String, Any>()
        // Only fields declared on the runtime class are read, not inherited ones.
        val fields = this.javaClass.declaredFields
        for (field in fields) {
            field.isAccessible = true
            // Stays an empty string if the read fails.
            var value: Any = ""
            try {
                value = field.get(this)
            } catch (e: Exception) {
                e.printStackTrace()

            }
            if (ignoreField(field)) {
                continue
            }
            else {
                fieldMap[field.name] = value
            }
        }
        return fieldMap
    }
}
