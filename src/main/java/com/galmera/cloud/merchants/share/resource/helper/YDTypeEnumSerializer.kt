/*
 * Gson adapter that writes YD_SHARE_TYPE as its ordinal, so config JSON lists share kinds as
 * integers. Reading maps a number back by index: 1 gives URL_SHARE, while 2 or above falls back to
 * IMAGE_SHARE. Reordering the enum therefore changes what existing files mean.
 */
package com.galmera.cloud.merchants.share.resource.helper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class YDTypeEnumSerializer : JsonSerializer<YD_SHARE_TYPE>,
    JsonDeserializer<YD_SHARE_TYPE> {
    override fun serialize(
        src: YD_SHARE_TYPE,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src.ordinal)
    }

    override fun deserialize(
        json: JsonElement, typeOfT: Type?,
        context: JsonDeserializationContext?
    ): YD_SHARE_TYPE {
        return if (json.asInt < YD_SHARE_TYPE.values().size) YD_SHARE_TYPE.values()[json.asInt] else YD_SHARE_TYPE.values()[0]
    }
}
