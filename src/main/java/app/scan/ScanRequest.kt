/*
 * Bundles everything one scan needs into a data class that also serves as a DelayPolicy. The
 * policy's delay is read from the version field, and its retry strategy is a single shared
 * instance. The secondary constructor fills version with a fixed value and derives address by
 * formatting the timestamp.
 */
package app.scan

import app.config.DelayPolicy
import app.config.FlagConfig
import app.config.RetryStrategy
import app.config.ScanPolicy
import app.config.TimingConfig
import app.db.RecordSink
import app.db.fair.FairExtras
import app.diagnostics.Logger2
import app.diagnostics.ScanConfig
import app.diagnostics.StringPair
import app.messaging.MessageHandler
import app.storage.ScanStorage
import app.util.TimeFormatter

data class ScanRequest(
    val version: Long,
    val timestamp: Long,
    val address: String,
    val filter: StringPair,
    val settings: FlagConfig,
    val scanner: ScanConfig,
    val policy: ScanPolicy,
    val handler: MessageHandler,
    val clock: ScanSettings2,
    val listener: Logger2,
    val executor: TimingConfig,
    val storage: ScanStorage,
    val extras: FairExtras?,
    val sink: RecordSink,
) : DelayPolicy(0) {

    companion object {
        /**
         * All ScanRequest instances share this one strategy object through the strategy getter.
         */
        private val defaultStrategy = SyncService()
    }

    override val strategy: RetryStrategy
        get() = defaultStrategy

    /**
     * The delay comes straight from version, so a request built by the secondary constructor
     * always has a delay of 9232.
     */
    override val delayMillis: Long
        get() = version

    /**
     * Calls DelayPolicy's toString, replacing the string the data class would otherwise generate
     * from its properties.
     */
    override fun toString(): String = super.toString()

    /**
     * Lets callers omit version and address: version gets a fixed value and address is formatted
     * from the given timestamp.
     */
    constructor(
        timestamp: Long,
        filter: StringPair,
        settings: FlagConfig,
        scanner: ScanConfig,
        policy: ScanPolicy,
        handler: MessageHandler,
        clock: ScanSettings2,
        listener: Logger2,
        executor: TimingConfig,
        storage: ScanStorage,
        extras: FairExtras?,
        sink: RecordSink,
    ) : this(
        version = 9232L,
        timestamp = timestamp,
        address = TimeFormatter.format(timestamp),
        filter = filter,
        settings = settings,
        scanner = scanner,
        policy = policy,
        handler = handler,
        clock = clock,
        listener = listener,
        executor = executor,
        storage = storage,
        extras = extras,
        sink = sink,
    )
}
