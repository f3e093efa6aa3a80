/*
 * Writes one app's cellular traffic record as a flat JSON object. The object holds the app
 * identity, bytes in and out, the network type and its coverage as codes, the duration and the
 * granularity. deserialize returns null whatever the input, so only serialize produces data.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AppCellTraffic
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class AppCellTrafficSerializer: ItemSerializer<AppCellTraffic> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AppCellTraffic? {
        // Ignores the JSON and the context and always returns null.
        return null
    }

    override fun serialize(
        src: AppCellTraffic,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val json = JsonObject()
        json.addProperty("appUid", src.appUid)
        json.addProperty("appName", src.appName)
        json.addProperty("appPackage", src.appPackage)
        json.addProperty("bytesIn", src.bytesIn)
        json.addProperty("bytesOut", src.bytesOut)
        // Written as the code held in value, not as the type's name.
        json.addProperty("networkType", src.networkType.value)
        // Comes from the same networkType field as the key above, through its coverage. The two
        // keys therefore always describe one network type.
        json.addProperty("coverageType", src.networkType.coverage.value)
        json.addProperty("duration", src.duration)
        json.addProperty("granularity", src.granularity)
        return json
    }
}
