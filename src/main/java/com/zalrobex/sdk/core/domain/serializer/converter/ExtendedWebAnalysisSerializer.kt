/*
 * Extends web analysis JSON with an optional page snapshot image. Writing lets
 * WebAnalysisSerializer fill the base fields, then adds the image as a Base64 PNG under
 * "Snapshot". Reading runs the same base serializer and wraps its result in
 * ExtendedWebAnalysisData. That wrapper passes every WebAnalysis member to the base result and
 * decodes the image only when it is first asked for.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ExtendedWebAnalysis
import com.zalrobex.weplansdk.WebAnalysis
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type

class ExtendedWebAnalysisSerializer: ItemSerializer<ExtendedWebAnalysis?> {

    companion object {
        /**
         * One base serializer, shared by every instance, handles all the non-image fields in both
         * directions.
         */
        private val webAnalysisSerializer = WebAnalysisSerializer()
    }

    /**
     * Kotlin delegation forwards every WebAnalysis member to the base result. Only snapshot is
     * implemented here.
     */
    class ExtendedWebAnalysisData(
        webAnalysis: WebAnalysis,
        json: JsonObject
    ): ExtendedWebAnalysis,
        WebAnalysis by webAnalysis {

        // Snapshot is stored as a Base64 encoded image
        private fun String.decodeBitmap(): Bitmap? {
            val snapshotBytes = Base64.decode(this, Base64.DEFAULT)
            // Returns null when the bytes do not form an image that BitmapFactory can decode.
            return BitmapFactory.decodeByteArray(snapshotBytes, 0, snapshotBytes.size)
        }

        /**
         * Decoded on the first read of snapshot and cached after that. A missing "Snapshot" key
         * gives null without any decoding.
         */
        private val snapshotBitmap: Bitmap? by lazy { json.get("Snapshot")?.asString?.decodeBitmap() }

        override val snapshot: Bitmap?
            get() = snapshotBitmap
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ExtendedWebAnalysis? {
        // A null result from the base serializer gives null, and the element is then never cast.
        // Otherwise the same element must be a JsonObject for the cast to work.
        return webAnalysisSerializer.deserialize(json, typeOfT, context)?.let {
            ExtendedWebAnalysisData(it, json as JsonObject)
        }
    }

    private fun Bitmap.encodeBitmap(): String {
        return ByteArrayOutputStream().apply {
            // PNG is lossless, so the quality argument of 100 has no effect on the result.
            this@encodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
        }.toByteArray().run {
            // Encoded with Base64.DEFAULT, the same flags that decodeBitmap uses, so a string
            // written here can be decoded back to an image.
            Base64.encodeToString(this, Base64.DEFAULT)
        }
    }

    override fun serialize(
        src: ExtendedWebAnalysis?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // The snapshot is added to the object built by the base serializer. That object must be a
        // JsonObject, or the cast throws.
        val webJson = (webAnalysisSerializer.serialize(src, typeOfSrc, context) as JsonObject)
        return webJson.apply {
            // No snapshot means no "Snapshot" key, which decodeBitmap's reader then treats as
            // null.
            src?.snapshot?.run {
                webJson.addProperty("Snapshot", this.encodeBitmap())
            }
        }
    }

}
