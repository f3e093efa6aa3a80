/*
 * Fetches an AttestationResult by binding to a service and running two binder transactions,
 * falling back to a second source when that path returns null or throws. bindAndFetch first checks
 * availability, then builds a ServiceBindingConnection from the lazily created executor and the
 * resolved keys. It takes the binder from the connection's queue and hands it to
 * sendServiceRequest. The connection is unbound in finally whether or not binding succeeded.
 * Exceptions from either path go to ErrorReporter and become null.
 */
package app.token

import android.content.Context
import android.os.IBinder
import android.os.Parcel

import app.scan.ErrorReporter
import app.scan.ExceptionFilter
import app.scan.ExecutorErrorHandler
import app.scan.ExecutorFactory
import app.scan.ExecutorResultHandler
import app.trails.sync.ServiceBindingConnection

import java.util.concurrent.ExecutorService

import k7.AttestationResult

class PlayServicesClient(val context: Context) {

    /**
     * Created on first use, by which point exceptionFilter, declared further down, has been
     * initialized; an eager initializer here would run before that field is set.
     */
    val executor: Lazy<Any?> = lazy {
        ExecutorFactory.newExecutor(
            1,
            exceptionFilter::shouldSuppressException,
            ExecutorErrorHandler,
            ExecutorResultHandler
        )
    }

    val interfaceName: Lazy<Any?> = lazy(DefaultKeyLambda)
    val flagKey: Lazy<Any?> = lazy(FlagValueSupplier)
    val forrestKey: Lazy<Any?> = lazy(ForrestValueSupplier)
    val exceptionFilter: ExceptionFilter = ExceptionFilter()

    fun bindAndFetch(): AttestationResult? {
        // Without Play services neither the binding path nor the fallback is tried.
        if (!isPlayServicesAvailable()) return null
        return runCatching {
            val connection = ServiceBindingConnection(
                executor.value as ExecutorService,
                flagKey.value as String,
                forrestKey.value as String
            )
            var result: AttestationResult? = null
            try {
                if (connection.bind(context)) {
                    // A binder that was already taken makes check throw IllegalStateException,
                    // which the surrounding runCatching reports before moving on to the fallback.
                    check(!connection.binderTaken)
                    connection.binderTaken = true
                    val binder = connection.binderQueue.take() as IBinder
                    val locationSource = LocationSource(
                        binder,
                        interfaceName.value as String
                    )
                    result = sendServiceRequest(locationSource)
                }
            } finally {
                context.unbindService(connection)
            }
            result
        }.onFailure(ErrorReporter::report).getOrNull()
            ?: runCatching {
                val instance = P3.a_2.a(context)
                // A null from a() ends the fallback with null instead of building a result.
                val arg = instance.a() ?: return@runCatching null
                AttestationResult(arg, instance.b())
            }.onFailure(ErrorReporter::report).getOrNull()
    }

    companion object {
        /**
         * Transaction 1 fetches the id string and transaction 2 the limited flag, and both must
         * succeed for a result. Exceptions are rethrown to the caller rather than swallowed here.
         */
        fun sendServiceRequest(source: LocationSource): AttestationResult? {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            val arg = runCatching {
                data.writeInterfaceToken(source.interfaceName)
                source.binder.transact(1, data, reply, 0)
                // readException rethrows any exception the remote side wrote into the reply,
                // before the string is read.
                reply.readException()
                reply.readString()
            }.onFailure {
                reply.recycle()
                data.recycle()
                throw it
            }.getOrNull() ?: return null
            val data2 = Parcel.obtain()
            val reply2 = Parcel.obtain()
            val limited = runCatching {
                data2.writeInterfaceToken(source.interfaceName)
                // The int 1 is written after the interface token, and a reply int equal to 1 marks
                // the result as limited, so a reply of 0 gives false.
                data2.writeInt(1)
                source.binder.transact(2, data2, reply2, 0)
                reply2.readException()
                reply2.readInt() == 1
            }.onFailure {
                reply2.recycle()
                data2.recycle()
                throw it
            }.getOrThrow()
            return AttestationResult(arg, limited)
        }
    }

    fun isPlayServicesAvailable(): Boolean {
        // Any exception thrown by the availability check counts as unavailable, and so does a
        // non-zero code.
        return runCatching {
            m4.f_2.m().g(context) == 0
        }.getOrNull() ?: false
    }
}
