/*
 * Holds one mountain's data as an immutable entity with value-based equality over every
 * constructor field. The entity key is the name, and equals checks fields in declaration order,
 * returning false at the first mismatch. hashCode folds the same fields in the same order, so
 * records that are equal under equals produce the same hash. toString is left to the base class.
 */
package app.sync

import app.base.BaseEntity
import app.db.LongHasher
import app.db.fair.HashUtils

/**
 * The name is marked transient yet is still the entity key and the first field in equals and
 * hashCode. Nullable fields count as equal only when both are null or both hold equal values.
 */
class MountainRecord(
    @Transient private val name: String,
    private val id: Long,
    private val latitude: Double,
    private val longitude: Double,
    private val region: String,
    private val elevation: Double?,
    private val rating: Float?,
    private val score: Float?,
    private val difficulty: Float?,
    private val prominence: Float?,
    private val description: String?,
    private val count: Int?,
    private val hasPermit: Boolean,
    private val summary: String?,
    private val lakeCount: Long?,
    private val note: String?,
    private val nearbyCount: Long?,
    private val climbing: String?,
    private val slug: String?,
    private val waterfallCount: Long?,
    private val title2: String,
    private val rank: Int?,
) : BaseEntity(0) {
    companion object {
        const val SCHEMA_VERSION = 0
    }

    /**
     * Returns the name unchanged, so two records with the same name share a key even when their
     * other fields differ.
     */
    override fun entityKey(): String = name

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MountainRecord) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (id != other.id) {
            return false
        }
        // Boxed comparison, so NaN equals NaN and 0.0 differs from -0.0
        if ((latitude as Any) != (other.latitude as Any)) {
            return false
        }
        if ((longitude as Any) != (other.longitude as Any)) {
            return false
        }
        if (region != other.region) {
            return false
        }
        // Nullable floating fields are boxed the same way, and a null on one side with a value on
        // the other compares unequal.
        if ((elevation as Any?) != (other.elevation as Any?)) {
            return false
        }
        if ((rating as Any?) != (other.rating as Any?)) {
            return false
        }
        if ((score as Any?) != (other.score as Any?)) {
            return false
        }
        if ((difficulty as Any?) != (other.difficulty as Any?)) {
            return false
        }
        if ((prominence as Any?) != (other.prominence as Any?)) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (count != other.count) {
            return false
        }
        if (hasPermit != other.hasPermit) {
            return false
        }
        if (summary != other.summary) {
            return false
        }
        if (lakeCount != other.lakeCount) {
            return false
        }
        if (note != other.note) {
            return false
        }
        if (nearbyCount != other.nearbyCount) {
            return false
        }
        if (climbing != other.climbing) {
            return false
        }
        if (slug != other.slug) {
            return false
        }
        if (waterfallCount != other.waterfallCount) {
            return false
        }
        if (title2 != other.title2) {
            return false
        }
        if (null != null) {
            return false
        }
        if (rank != other.rank) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Starts from the name's hash times 31, then adds each later field's hash and multiplies
        // by 31, with null fields adding 0. Float and Double hashes come from their bit patterns,
        // which matches the boxed comparison in equals.
        var result = name.hashCode() * 31
        result = LongHasher.hashLong(id, result, 31)
        result = (latitude.hashCode() + result) * 31
        result = (longitude.hashCode() + result) * 31
        result = HashUtils.combineHash(region, result, 31)
        result = (result + (elevation?.hashCode() ?: 0)) * 31
        result = (result + (rating?.hashCode() ?: 0)) * 31
        result = (result + (score?.hashCode() ?: 0)) * 31
        result = (result + (difficulty?.hashCode() ?: 0)) * 31
        result = (result + (prominence?.hashCode() ?: 0)) * 31
        result = (result + (description?.hashCode() ?: 0)) * 31
        result = (result + (count?.hashCode() ?: 0)) * 31
        // The flag adds 1 when true and 0 when false, so the two cases differ by 31 after the
        // multiply.
        result = (result + if (hasPermit) 1 else 0) * 31
        result = (result + (summary?.hashCode() ?: 0)) * 31
        result = (result + (lakeCount?.hashCode() ?: 0)) * 31
        result = (result + (note?.hashCode() ?: 0)) * 31
        result = (result + (nearbyCount?.hashCode() ?: 0)) * 31
        result = (result + (climbing?.hashCode() ?: 0)) * 31
        result = (result + (slug?.hashCode() ?: 0)) * 31
        result = (result + (waterfallCount?.hashCode() ?: 0)) * 31
        // 961 is 31 times 31, so title2 is folded in and the last step adds rank's hash without a
        // further multiply, with a null rank adding 0. For example, with result R before this
        // line, title2 hash T and rank 5, the hash is (T + R) * 961 + 5.
        result = (title2.hashCode() + result) * 961
        result += rank?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return super.toString()
    }
}
