/*
 * Converts a CallDimension (date, call status and cell) to and from JSON. The date goes out as
 * millis and the status as its int value. The cell is passed to a separate Gson built once on
 * first use, so the nested cell JSON is written and parsed as the Cell type. JsonCallDimension
 * falls back to CallDimension.Default for any absent key.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.cell.CellSdk
import com.zalrobex.sdk.core.domain.controller.data.cell.model.Cell
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CallDimension
import com.zalrobex.weplansdk.CallStatus
import com.zalrobex.weplansdk.GsonFactory
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CallDimensionSerializer : ItemSerializer<CallDimension> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CallDimension? {
        if (json == null) {
            return null
        }
        return JsonCallDimension(json as JsonObject)
    }

    class JsonCallDimension(jsonObject: JsonObject): CallDimension {
        override val date: WeplanDate = jsonObject.get("date")?.asLong?.let { WeplanDate(it) } ?: CallDimension.Default.date
        override val callStatus: CallStatus = jsonObject.get("call_status")?.asInt?.let { CallStatus.get(it) } ?: CallDimension.Default.callStatus
        /**
         * The cell is parsed as the concrete Cell class and then exposed as CellSdk through
         * getCell.
         */
        private val cell: CellSdk = jsonObject.get("cell")?.asJsonObject?.let { gsonOf().fromJson(it, Cell::class.java) as CellSdk } ?: CallDimension.Default.getCell()

        override fun getCell(): CellSdk {
            return cell
        }
    }

    override fun serialize(src: CallDimension?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) {
            return null
        }
        return JsonObject().apply {
            addProperty("date", src.date.millis)
            addProperty("call_status", src.callStatus.getValue())
            // Serializing against Cell::class.java keeps the output in the shape that the
            // Cell-typed parse on the read side expects.
            val jsonCell = gsonOf().toJsonTree(src.getCell(), Cell::class.java)
            add("cell", jsonCell)
        }
    }

    companion object {
        /**
         * lazy delays building this Gson until the first cell is converted, then reuses it across
         * every instance of this serializer.
         */
        private val gsonLazy = lazy { GsonFactory.create(listOf(Cell::class.java)) }
        private fun gsonOf(): Gson = gsonLazy.value
    }
}
