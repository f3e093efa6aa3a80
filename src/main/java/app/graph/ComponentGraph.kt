/*
 * Lazily builds and caches a graph of components from a ScanRequest and the constructor flags.
 * Each builder returns its cached field if set; otherwise it builds inside runCatching and stores
 * whatever OptionalResolver.wrap returns, so a failed build stays cached too. Most builders start
 * from getCore. getPrimary pulls in getTransport, which pulls in getMediaSource, which pulls in
 * getSecondary. Call order matters: initDispatcher fails unless resolveResult has already set
 * resolved, and notifyState fails unless initDispatcher has already set dispatcher.
 */
package app.graph

import android.content.Context
import app.access.NotAllowedException
import app.access.NotReadyException
import app.alarm.AlarmScheduler
import app.alarm.IdleState
import app.alarm.LocalSampleStore
import app.alarm.SampleFetcher
import app.alarm.SyncSettings
import app.bundle.BundleBuilder
import app.cache.Failure
import app.cache.FetchSuccess
import app.cache.MapState
import app.cache.Success
import app.lanremex.ConnectionStateException
import app.lanremex.NetworkStateException
import app.db.attribute.AttributeCache
import app.db.attribute.AttributeHelper
import app.db.fair.StepConverters
import app.di.AltitudeCache
import app.dispatch.SessionRepository
import app.factory.DisabledException
import app.factory.GraphFactory
import app.factory.MissingPrimaryException
import app.lazy.SyncPolicy
import app.location3.LocationStateException
import app.location3.PrefsStore
import app.nationwide.dao.NationwideDao
import app.nationwide.dao.NoopNationwideDao
import app.result.OptionalResolver
import app.result.SessionController
import app.scan.ErrorReporter
import app.scan.ScanRequest
import app.service.NoopSampleStore
import app.service.ServiceConfig
import app.service.ServiceLocator
import app.token.SessionUnavailableException
import app.token.TokenUnavailableException
import app.trails.sync.Refreshable
import app.trails.sync.ServiceRegistry
import app.trails.sync.WeatherRepository

/**
 * The constructor flags are read only inside builders: enabled, enabledOverride and fallbackFlag
 * by getCore, strict and compat by the cache, scheduler and chooser builders.
 */
class ComponentGraph(
    val context: Context,
    val enabled: Boolean,
    val enabledOverride: Boolean?,
    val strict: Boolean,
    val compat: Boolean,
    val factory: GraphFactory,
    val fallbackFlag: Boolean?
) {
    // Each component is built once and cached as a wrapped result.
    @Volatile var core: FetchSuccess? = null
    /**
     * Nothing in this class resets these fields to null, so a first result, success or failure, is
     * kept for the life of the graph.
     */
    @Volatile var primary: FetchSuccess? = null
    @Volatile var secondary: FetchSuccess? = null
    @Volatile var mediaSource: FetchSuccess? = null
    @Volatile var transport: FetchSuccess? = null
    @Volatile var resolved: FetchSuccess? = null
    @Volatile var chooser: FetchSuccess? = null
    @Volatile var dispatcher: FetchSuccess? = null
    @Volatile var bundle: FetchSuccess? = null

    /**
     * Invoked at the start of getSecondary; a false result fails that build with
     * GateClosedException before the policy flag is checked.
     */
    val gate = GateCheck

    fun getPrimary(d: ScanRequest): FetchSuccess {
        primary?.let { return it }
        val result = runCatching {
            // A disabled clock filter fails primary before getCore is even touched.
            if (!d.clock.filterEnabled) throw PrimaryDisabledException()
            val core_ = OptionalResolver.get(getCore()) as ServiceRegistry
            // A failed transport does not fail primary; a NoopSampleStore is substituted and still
            // passes the LocalSampleStore cast.
            val transport_ = when (val r = getTransport(d)) {
                is Success  -> r.value
                is Failure -> NoopSampleStore()
            }
            SampleFetcher(
                context,
                transport_ as LocalSampleStore,
                d.clock,
                SyncPolicy(
                    (core_ as ServiceLocator).registry.monumentDao(),
                    core_.registry.altitudeDao()
                )
            )
        }
        return OptionalResolver.wrap(result).also { primary = it }
    }

    fun getSecondary(d: ScanRequest): FetchSuccess {
        secondary?.let { return it }
        val result = runCatching {
            if (!gate()) throw GateClosedException()
            if (!d.policy.enabled) throw PolicyDisabledException()
            val core_ = OptionalResolver.get(getCore()) as ServiceLocator
            // Passing this lets the repository reach back into the graph; getChooser later casts
            // this same cached value to WeatherRepository.
            WeatherRepository(
                context,
                d,
                core_,
                this,
                true,
                d.extras
            )
        }
        return OptionalResolver.wrap(result).also { secondary = it }
    }

    fun getTransport(d: ScanRequest): FetchSuccess {
        transport?.let { return it }
        val result = runCatching {
            if (!d.handler.enabled) throw NetworkStateException()
            val core_ = OptionalResolver.get(getCore()) as ServiceLocator
            val altDao = core_.registry.altitudeDao()
            // Building transport can build media source and, through it, secondary; a media-source
            // failure becomes NoopNationwideDao instead of failing transport.
            val nationwideDao = when (val r = getMediaSource(d)) {
                is Success -> r.value
                is Failure -> NoopNationwideDao()
            }
            AlarmScheduler(
                context,
                d.handler,
                altDao,
                nationwideDao as NationwideDao,
                compat
            )
        }
        return OptionalResolver.wrap(result).also { transport = it }
    }

    /**
     * The only place resolved is assigned; initDispatcher needs it and handleFailure reads it, so
     * this must run first for either to do their work.
     */
    suspend fun resolveResult(d: ScanRequest): FetchSuccess {
        resolved?.let { return it }
        val result = runCatching {
            if (!d.listener.enabled) throw TokenUnavailableException()
            val core_ = OptionalResolver.get(getCore()) as ServiceRegistry
            val secondary_ = OptionalResolver.get(getSecondary(d)) as ServiceConfig
            GraphFactory.loadSession(core_, secondary_, d.listener)
        }
        return OptionalResolver.wrap(result).also { resolved = it }
    }

    fun getMediaSource(d: ScanRequest): FetchSuccess {
        mediaSource?.let { return it }
        val result = runCatching {
            // Storage is checked before core or secondary, so a disabled storage leaves both
            // untouched by this call.
            if (!d.storage.enabled) throw StorageDisabledException()
            val core_ = OptionalResolver.get(getCore()) as ServiceRegistry
            val secondary_ = OptionalResolver.get(getSecondary(d)) as ServiceConfig
            AttributeCache(
                context,
                d.storage,
                d.sink,
                core_,
                secondary_,
                strict,
                compat,
                AttributeHelper(context)
            )
        }
        return OptionalResolver.wrap(result).also { mediaSource = it }
    }

    fun getCore(): FetchSuccess {
        core?.let { return it }
        val result = runCatching {
            ServiceLocator(
                context,
                enabled,
                enabledOverride,
                fallbackFlag
            )
        }
        return OptionalResolver.wrap(result).also { core = it }
    }

    fun getChooser(d: ScanRequest, w: StepConverters): FetchSuccess {
        chooser?.let { return it }
        val result = runCatching {
            // An unready converter set fails the chooser without building core.
            if (!w.enabled) throw NotReadyException()
            val core_ = OptionalResolver.get(getCore()) as ServiceLocator
            // The registry is prepared before the preference is read, even if the chooser is then
            // refused.
            core_.registry.prepare()
            val prefsStore = core_.prefsStore as PrefsStore
            // A missing key reads as false, so construction proceeds unless the flag keyed by
            // schemeLazy.value was explicitly stored as true.
            if (prefsStore.prefs.getBoolean(prefsStore.schemeLazy.value, false))
                throw NotAllowedException()
            val repo = OptionalResolver.get(getSecondary(d)) as WeatherRepository
            AltitudeCache(
                context,
                strict,
                core_,
                repo,
                w
            )
        }
        return OptionalResolver.wrap(result).also { chooser = it }
    }

    suspend fun handleFailure(t: Throwable) {
        // A missing primary is only reported when the cached session's status is 2.
        when (t) {
            is MissingPrimaryException -> {
                // Each missing link returns without reporting: no resolved session, a failed
                // session, no cached session, or a null status. With a status state of 1 nothing
                // is reported; with 2 the exception goes to ErrorReporter.
                val sessionResult = resolved ?: return
                val session = OptionalResolver.getOrNull(sessionResult) as SessionRepository? ?: return
                val controller = session.cachedSession ?: return
                val statusResult = (controller as SessionController).fetchStatus(false) ?: return
                val shouldReport = (OptionalResolver.getOrNull(statusResult) as MapState?)?.state == 2
                if (shouldReport) ErrorReporter.report(t)
            }
            else -> ErrorReporter.report(t)
        }
    }

    /**
     * Not cached: each call wraps a fresh result, though resolveResult underneath reuses its
     * cached session.
     */
    suspend fun fetchCallback(d: ScanRequest): FetchSuccess {
        val result = runCatching {
            val session = resolveResult(d)
            val repo = OptionalResolver.get(session) as SessionRepository
            // A cached session of any other type, or null, becomes a wrapped
            // LocationStateException.
            repo.cachedSession as? SessionController ?: throw LocationStateException()
        }
        return OptionalResolver.wrap(result)
    }

    suspend fun notifyState(z: Boolean): FetchSuccess {
        val result = runCatching {
            // Without a prior initDispatcher this yields a wrapped MissingPrimaryException, the
            // case handleFailure treats specially.
            val dispatcher_ = dispatcher ?: throw MissingPrimaryException()
            val service = OptionalResolver.get(dispatcher_) as SyncSettings
            service.syncRunner.value.runSync(z)
        }
        return OptionalResolver.wrap(result)
    }

    /**
     * Unlike the getters this returns nothing; the outcome is only visible through the bundle
     * field.
     */
    fun initBundle(d: ScanRequest) {
        if (bundle != null) return
        val result = runCatching {
            if (!d.filter.enabled) throw DisabledException()
            val core_ = OptionalResolver.get(getCore()) as ServiceRegistry
            BundleBuilder(d, core_)
        }
        bundle = OptionalResolver.wrap(result)
    }

    fun initDispatcher(d: ScanRequest) {
        if (dispatcher != null) return
        val result = runCatching {
            if (!d.executor.enabled) throw ConnectionStateException()
            val core_ = OptionalResolver.get(getCore()) as ServiceRegistry
            // Secondary has no fallback here, so its failure fails the whole dispatcher, unlike
            // transport, primary and media source below.
            val secondary_ = OptionalResolver.get(getSecondary(d)) as ServiceConfig
            // Reading the field rather than calling resolveResult keeps this non-suspending, at
            // the cost of requiring resolveResult to have run earlier.
            val resolved_ = resolved ?: throw SessionUnavailableException()
            val session = OptionalResolver.get(resolved_) as SessionRepository?
                ?: throw SessionUnavailableException()
            SyncSettings(
                d,
                session,
                when (val r = getTransport(d)) {
                    is Success -> r.value
                    is Failure -> NoopSampleStore()
                } as LocalSampleStore,
                core_,
                when (val r = getPrimary(d)) {
                    is Success -> r.value
                    is Failure -> IdleState()
                } as Refreshable,
                when (val r = getMediaSource(d)) {
                    is Success -> r.value
                    is Failure -> NoopNationwideDao()
                } as NationwideDao,
                secondary_,
                context
            )
        }
        // A failed dispatcher is stored as well, and the null check at the top then prevents any
        // retry.
        dispatcher = OptionalResolver.wrap(result)
    }
}
