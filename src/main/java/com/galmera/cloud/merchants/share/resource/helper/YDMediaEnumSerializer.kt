/*
 * Gson adapter that stores YD_SHARE_MEDIA as its ordinal integer and reads it back, so stored
 * values depend on the enum's declaration order; reordering or inserting constants changes what
 * old data means.
 */
package com.galmera.cloud.merchants.share.resource.helper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class YDMediaEnumSerializer : JsonSerializer<YD_SHARE_MEDIA>, JsonDeserializer<YD_SHARE_MEDIA> {
    // 实现枚举类 -> int的序列化
    override fun serialize(
        src: YD_SHARE_MEDIA,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src.ordinal)
    }

    // 实现int -> 枚举类的反序列化
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): YD_SHARE_MEDIA {
        // An index at or past the end of values(), such as 7 when there are seven constants, falls
        // back to the first constant.
        return if (json.asInt < YD_SHARE_MEDIA.values().size) {
            YD_SHARE_MEDIA.values()[json.asInt]
        } else {
            YD_SHARE_MEDIA.values()[0]
        }
    }
}
