/*
 * Converts a ScanRequestLambda (key, secret and expiry date) to and from JSON. JsonCredentials
 * reads each field once when it is built. Any missing key falls back to the matching value of the
 * Default credentials, so partial JSON still yields a complete object. serialize always writes all
 * three fields.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AmazonCredentials
import com.zalrobex.weplansdk.ScanRequestLambda
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class BasicAmazonCredentialsSerializer : ItemSerializer<ScanRequestLambda> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ScanRequestLambda? {
        if (json == null) {
            return null
        }
        // A null element yields null, and any element that is not an object fails this cast with
        // ClassCastException.
        return JsonCredentials(json as JsonObject)
    }

    class JsonCredentials(jsonObject: JsonObject): ScanRequestLambda {
        override val key = jsonObject.get("key")?.asString ?: AmazonCredentials.Default.key
        override val secret = jsonObject.get("secret")?.asString ?: AmazonCredentials.Default.secret
        /**
         * The expiry is stored as milliseconds under expiresAt, not expireDate. For example,
         * {"expiresAt": 1000} becomes WeplanDate(1000), and serialize writes expireDate.millis
         * back under the same key.
         */
        override val expireDate = jsonObject.get("expiresAt")?.asLong?.let { WeplanDate(it) } ?: AmazonCredentials.Default.expireDate
    }

    override fun serialize(src: ScanRequestLambda?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) {
            return null
        }
        return JsonObject().apply {
            addProperty("key", src.key)
            addProperty("secret", src.secret)
            addProperty("expiresAt", src.expireDate.millis)
        }
    }

}
