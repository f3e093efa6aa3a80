/*
 * Describes one routing event as an immutable record whose accessors feed the base record type.
 * The short constructor fills in fixed values and derives the label from the timestamp, while
 * equals and hashCode cover every field in the same order.
 */
package app.sync

import app.config.RetryStrategy
import app.db.LongHasher
import app.db.fair.HashUtils
import app.event.CollisionDetection
import app.event.EventKind
import app.session.BaseSession
import app.time.TimeFormatter

class RoutingRecord(
    private val id: Long,
    private val title: String,
    private val timestamp: Long,
    private val route: EventKind,
    private val deadline: Long,
    private val label: String,
    private val enabled: Boolean,
    private val source: CollisionDetection,
) : BaseRecord(0) {
    companion object {
        /**
         * One shared instance serves as both the retry strategy from kind() and the session from
         * origin(), so every record returns the same object for each.
         */
        val DEFAULT_KIND = RecordKindDefault()
    }

    /**
     * Sets id to 0, title to "routing" and enabled to false, and formats the timestamp as an ISO
     * UTC string for the label. Records built here therefore differ only in timestamp, kind,
     * deadline and source.
     */
    constructor(timestamp: Long, transitionKey: EventKind, deadline: Long, collisionDetection: CollisionDetection) : this(
        0L,
        "routing",
        timestamp,
        transitionKey,
        deadline,
        TimeFormatter.formatIsoUtc(timestamp),
        false,
        collisionDetection,
    )

    override fun kind(): RetryStrategy = DEFAULT_KIND

    override fun getId(): Long = id

    override fun getTimestamp(): Long = timestamp

    override fun getTitle(): String = title

    override fun origin(): BaseSession = DEFAULT_KIND

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RoutingRecord) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (timestamp != other.timestamp) {
            return false
        }
        if (route != other.route) {
            return false
        }
        if (deadline != other.deadline) {
            return false
        }
        if (label != other.label) {
            return false
        }
        if (enabled != other.enabled) {
            return false
        }
        if (source != other.source) {
            return false
        }
        return true
    }

    override fun getSource(): CollisionDetection = source

    override fun getDeadline(): Long = deadline

    override fun hashCode(): Int {
        // Starts at 0 and folds each field with multiplier 31 in the same order as equals, with
        // enabled adding 1 or 0. The final source hash is added without a multiply.
        var result = LongHasher.hashLong(id, 0, 31)
        result = HashUtils.combineHash(title, result, 31)
        result = LongHasher.hashLong(timestamp, result, 31)
        result = (route.hashCode() + result) * 31
        result = LongHasher.hashLong(deadline, result, 31)
        result = HashUtils.combineHash(label, result, 31)
        result = (result + if (enabled) 1 else 0) * 31
        result = source.hashCode() + result
        return result
    }

    override fun toString(): String {
        return super.toString()
    }
}
