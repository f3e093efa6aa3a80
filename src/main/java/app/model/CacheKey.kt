/*
 * Data class pairing a LocationRecord key with a Sentinel value, built on BaseRecord(0) and marked
 * Keyed.
 */
package app.model

import app.di.Keyed
import app.record.BaseRecord
import app.geo2.LocationRecord
import app.db.fair.Sentinel

data class CacheKey(
    val key: LocationRecord,
    val value: Sentinel
) : BaseRecord(0), Keyed {

    /**
     * Uses BaseRecord's toString in place of the generated one.
     */
    override fun toString(): String = super.toString()

    companion object {
        const val VERSION = 0
    }
}
