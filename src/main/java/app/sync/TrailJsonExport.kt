/*
 * Turns a batch of trail records into a JSON array string. Each record becomes one object whose
 * property names come from the key resolver for the batch's context, so the same batch can export
 * under different names.
 */
package app.sync

import app.db.KeyResolver
import app.report.ReportContext
import app.trail.TrailBatch
import com.google.gson.JsonArray
import com.google.gson.JsonObject

object TrailJsonExport {
    suspend fun exportJson(batch: TrailBatch): String {
        val context = batch.context
        val items = buildItems(batch, context)
        // Gson's toString writes compact JSON, and an empty batch gives "[]".
        return items.toString()
    }

    /**
     * Builds the array without serializing it, so callers can inspect or extend it before output.
     */
    suspend fun buildItems(batch: TrailBatch, context: ReportContext): JsonArray {
        val array = JsonArray()
        for (r in batch.records) {
            val o = JsonObject()
            // Properties keep this insertion order in the output. If two names resolve to the same
            // key, the later addProperty replaces the earlier value.
            o.addProperty(KeyResolver.resolve("biking", context), r.biking)
            o.addProperty(KeyResolver.resolve("animals", context), r.animals)
            o.addProperty(KeyResolver.resolve("apex", context), r.apex)
            o.addProperty(KeyResolver.resolve("campsites", context), r.campsites)
            o.addProperty(KeyResolver.resolve("aiguille", context), r.aiguille)
            o.addProperty(KeyResolver.resolve("current_condition", context), r.currentCondition)
            o.addProperty(KeyResolver.resolve("has_lake", context), r.hasLake)
            o.addProperty(KeyResolver.resolve("has_waterfall", context), r.hasWaterfall)
            o.addProperty(KeyResolver.resolve("is_14er", context), r.is14er)
            o.addProperty(KeyResolver.resolve("meters", context), r.meters)
            o.addProperty(KeyResolver.resolve("mountain_name", context), r.mountainName)
            o.addProperty(KeyResolver.resolve("mountain_summary", context), r.mountainSummary)
            o.addProperty(KeyResolver.resolve("needs_permit", context), r.needsPermit)
            o.addProperty(KeyResolver.resolve("plants", context), r.plants)
            o.addProperty(KeyResolver.resolve("rock_climbing", context), r.rockClimbing)
            o.addProperty(KeyResolver.resolve("peaks", context), r.peaks)
            o.addProperty(KeyResolver.resolve("slide", context), r.slide)
            o.addProperty(KeyResolver.resolve("summit_elevation", context), r.summitElevation)
            array.add(o)
        }
        return array
    }
}
