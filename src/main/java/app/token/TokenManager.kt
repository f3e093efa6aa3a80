/*
 * Supplies a Session, which is either an attestation token or a stored credential. fetchToken asks
 * policy for a fresh attestation, falls back to the token saved in the preferences, and records a
 * boolean flag when it gets no usable token. getSession reads that flag to choose between the
 * token and getCredential. All storage access casts storage to PrefsStore, and the mutexes and
 * lock live in the companion, so every instance shares them.
 */
package app.token

import altitude2.MonumentDao
import app.credential.AttestationResult
import app.credential.Credential
import app.credential.Session
import app.db.dao.CipherConfig
import app.error.MissingValueException
import app.location3.PrefsStore
import app.util.unwrap
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TokenManager(
    private val storage: MonumentDao,
    prefetch: Boolean,
    private val autoFetch: Boolean,
    private val offline: Boolean,
    private val policy: PlayServicesClient,
) : TokenSource {
    /**
     * Set only after a non-null fetch, and once set, later calls skip the fetch loop.
     */
    @Volatile
    private var cachedToken: AttestationResult? = null

    @Volatile
    private var cachedCredential: Credential? = null

    init {
        if (prefetch && policy.isPlayServicesAvailable()) {
            prefetch()
        }
    }

    suspend fun fetchToken(): AttestationResult? {
        // While online, a set flag returns null without contacting policy.
        if (!offline && getFlag()) return null
        var token = cachedToken
        if (token == null && policy.isPlayServicesAvailable()) {
            // Up to 8 attempts; each falls back to the token stored in the preferences.
            for (attempt in 0 until 8) {
                // An exception and a null result are handled the same way, so either triggers the
                // preferences fallback. It reads under the lock that saveToken holds while
                // writing. A stored token ends the loop on the first attempt, so all 8 run only
                // when both sources fail.
                val fetched = runCatching { policy.requestAttestation()?.also { saveToken(it) } }.getOrNull()
                    ?: synchronized(lock) {
                        val store = storage as PrefsStore
                        val key = store.deviceId
                        when (val stored = store.prefs.getString(key, null)) {
                            null -> null
                            else -> AttestationResult(stored, store.prefs.getBoolean(store.sessionLazy.value, true))
                        }
                    }
                if (fetched != null) {
                    cachedToken = fetched
                    token = fetched
                    break
                }
            }
        }
        // A token is usable only if it is unregistered and differs from defaultKey. Anything else
        // falls through and sets the flag.
        if (token != null && !token.registered && token.token != defaultKey) {
            if (offline) setFlag(false)
            return token
        }
        setFlag(true)
        return null
    }

    suspend fun getSession(): Session = runCatching<Session> {
        if (autoFetch && !offline && getFlag()) return@runCatching getCredential(CredentialLambda)
        val token = fetchToken()
        if (token != null && !token.registered && token.token != defaultKey) return@runCatching token
        // Rechecked because fetchToken sets the flag on failure. For example, online with
        // autoFetch and the flag false, a failed fetch sets it true, so a credential is returned.
        if (autoFetch && !offline && getFlag()) {
            getCredential(CredentialLambda)
        } else {
            // A registered or default token is still returned here; only a null token throws.
            token ?: throw MissingValueException()
        }
    }.unwrap()

    /**
     * The cache is checked before and after taking readMutex, so concurrent first callers invoke
     * factory at most once. Its value is committed before caching.
     */
    suspend fun getCredential(factory: () -> Credential): Credential = cachedCredential ?: readMutex.withLock {
        cachedCredential ?: run {
            val store = storage as PrefsStore
            when (val stored = store.prefs.getString(store.regionLazy.value, null)) {
                null -> factory().also {
                    store.prefs.edit().putString(store.regionLazy.value, it.value).commit()
                    cachedCredential = it
                }
                else -> Credential(stored).also { cachedCredential = it }
            }
        }
    }

    suspend fun setFlag(value: Boolean) = writeMutex.withLock {
        val store = storage as PrefsStore
        store.putBoolean(store.versionLazy.value, value)
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun prefetch() {
        GlobalScope.launch(block = SuspendRefresh(this, null))
    }

    fun saveToken(result: AttestationResult) {
        synchronized(lock) {
            val store = storage as PrefsStore
            store.putBoolean(store.sessionLazy.value, result.registered)
            val k = store.deviceId
            store.prefs.edit().putString(k, result.token).commit()
        }
    }

    suspend fun getFlag() = writeMutex.withLock {
        val store = storage as PrefsStore
        // An absent entry reads as false, meaning the flag is clear.
        store.prefs.getBoolean(store.versionLazy.value, false)
    }

    companion object {
        private val readMutex = Mutex()
        private val writeMutex = Mutex()
        private val defaultKey by lazy { CipherConfig.derive("crown") }
        private val lock = Any()
    }
}
